/*
 * Builds the list of content provider facades handed to BaseContentProvider; the context argument
 * is not read.
 */
package com.dradatro.android.common.contentProvider;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies BaseContentProvider's facades. The app has no ContentProviderFacade subclass, so the
 * list is empty.
 */
public final class FacadeUtils {
	public static List<ContentProviderFacade> getFacades(Context context) {
		// A new ArrayList on every call, so a caller may add to it without changing another
		// caller's list.
		return new ArrayList<ContentProviderFacade>();
	}
}

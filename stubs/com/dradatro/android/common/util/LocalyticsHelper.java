// Plain stand-in for the Localytics analytics helper: records nothing, sends nothing.
package com.dradatro.android.common.util;

import android.content.Context;

public class LocalyticsHelper {
	public static void initialize(Context context, boolean enabled) {
	}
}

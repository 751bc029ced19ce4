/*
 * Subclasses the platform Notification.Builder with only a context constructor, so callers get the
 * framework's full builder API.
 */
package com.dradatro.android.common.util;

import android.app.Notification;
import android.content.Context;

/**
 * The platform notification builder (the support library's is too old for actions and progress).
 */
public class NotificationBuilder extends Notification.Builder {

	public NotificationBuilder(Context context) {
		super(context);
	}
}

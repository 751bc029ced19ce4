// Plain stand-in for the Facebook SDK's app-events logger: records nothing, sends nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
	/**
	 * Empty here; the SDK's activateApp logs an app activation event.
	 */
	public static void activateApp(Context context, String applicationId) {
	}
}

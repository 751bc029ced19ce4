/*
 * Thin wrappers over android.util.Log that write only while WebService2.busy is true, so all
 * logging of the web service layer can be switched on or off together.
 */
package com.dradatro.android.webservice;

import android.util.Log;

public final class Logger2 {
	public static void logError(String tag, String msg, Throwable tr) {
		if (WebService2.busy)
			Log.e(tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		if (WebService2.busy)
			Log.e(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		if (WebService2.busy)
			Log.d(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		if (WebService2.busy)
			Log.i(tag, msg);
	}
}

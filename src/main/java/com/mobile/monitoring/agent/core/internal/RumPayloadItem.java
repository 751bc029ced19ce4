/*
 * Shared helpers for payload items: escaping values for the "{o:x|...}" format, and debug and
 * error logging tagged with the current thread's id.
 */
package com.mobile.monitoring.agent.core.internal;

import android.util.Log;

/**
 * Base of the payload items; each renders itself as "{o:x|key:value|...}".
 */
public abstract class RumPayloadItem {

	/**
	 * Null becomes empty; the separators of the payload format are replaced so a value cannot
	 * split its item.
	 */
	protected String formatValue(String value) {
		if (value == null) {
			return "";
		}
		// For example "a|b{c}" becomes "a/b(c)".
		return value.replace('|', '/').replace('{', '(').replace('}', ')');
	}

	/**
	 * The message starts with a 3 character code; the thread id is inserted after it.
	 */
	protected void log(String tag, String msg) {
		Log.d(tag, withThreadId(msg));
	}

	protected void log(String tag, String msg, Exception e) {
		Log.e(tag, withThreadId(msg), e);
	}

	private static String withThreadId(String msg) {
		// For example thread 7 and "H30key store" give "H30.07 key store"; a message shorter than
		// three characters makes substring throw.
		String tName = String.format(".%02d ", Thread.currentThread().getId());
		return msg.substring(0, 3) + tName + msg.substring(3);
	}
}

/*
 * Static helper over String.format.
 */
package com.dradatro.android.common.sharing.util;

/**
 * Puts the session's values into the server's share message.
 */
public final class ShareMessageFormatter {

	public static String format(String message, Object[] values) {
		// A null message yields null instead of throwing; extra values are ignored, but too few
		// make String.format throw.
		return message == null ? null : String.format(message, values);
	}
}

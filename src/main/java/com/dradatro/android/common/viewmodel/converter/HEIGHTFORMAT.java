/*
 * Turns a height in metres into either centimetres or feet and inches, then inserts that text into
 * the caller's format string.
 */
package com.dradatro.android.common.viewmodel.converter;

import java.util.Locale;

/**
 * Formats a height in metres: "180 cm" when metric, otherwise feet and inches such as 5' 11".
 */
public final class HEIGHTFORMAT {

	/**
	 * @param format a format with one %s for the height text
	 */
	public static String formatValue(Float height, Boolean metric, String format) {
		final String text;
		if (metric) {
			// Locale.US fixes the digits for the unit text, while the outer String.format uses the
			// default locale.
			text = String.format(Locale.US, "%d cm", Math.round(height * 100f));
		} else {
			// Example: 1.80 m gives round(70.87) = 71 inches, which becomes 71 / 12 = 5 feet and
			// 71 % 12 = 11 inches, shown as 5' 11".
			final int inches = Math.round(height * 100f / 2.54f);
			text = String.format(Locale.US, "%d' %d\"", inches / 12, inches % 12);
		}
		return String.format(format, text);
	}
}

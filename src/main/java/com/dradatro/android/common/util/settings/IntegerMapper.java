/*
 * Converts Integer setting values to and from decimal strings.
 */
package com.dradatro.android.common.util.settings;

import com.dradatro.android.common.util.Converter2;

/**
 * mapper for integer values
 */
final class IntegerMapper implements Converter2<Integer> {

	@Override
	public final Integer fromString(String value) {
		// Text such as "1.5", or digits beyond the int range, throws NumberFormatException to the
		// caller.
		return Integer.parseInt(value);
	}

	@Override
	public final String format(Integer value) {
		return ((Integer)value).toString();
	}

}

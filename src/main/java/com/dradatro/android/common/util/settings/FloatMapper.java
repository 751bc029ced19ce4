/*
 * Converts Float setting values to and from strings.
 */
package com.dradatro.android.common.util.settings;

import com.dradatro.android.common.util.Converter2;

/**
 * mapper for float values
 */
final class FloatMapper implements Converter2<Float>{

	@Override
	public final Float fromString(String value) {
		// Unparsable text throws NumberFormatException to the caller, with no zero fallback.
		return Float.parseFloat(value);
	}

	@Override
	public final String format(Float value) {
		return ((Float)value).toString();
	}
	
}

/*
 * Converts Double setting values to and from strings; text that cannot be parsed reads back as 0.0
 * instead of throwing.
 */
package com.dradatro.android.common.util.settings;

import com.dradatro.android.common.util.Converter2;

/**
 * mapper for double values
 */
final class DoubleMapper implements Converter2<Double> {

	@Override
	public final Double fromString(String value) {
		return parseDoubleOrZero(value);
	}

	@Override
	public final String format(Double value) {
		return ((Double)value).toString();
	}

	private static Double parseDoubleOrZero(String value) {

		Double result;

		try{
			// A null value throws NullPointerException, which this catch does not handle.
			result = Double.parseDouble(value);
		}catch(NumberFormatException ex){result = 0D;}

		return result;
	}

}

/*
 * Passes CharSequence setting values to and from stored strings unchanged.
 */
package com.dradatro.android.common.util.settings;

import com.dradatro.android.common.util.Converter2;

/**
 * mapper for string values
 */
final class StringMapper implements Converter2<CharSequence>{

	@Override
	public final CharSequence fromString(String value) {
		return value;
	}

	@Override
	public final String format(CharSequence value) {
		// Any CharSequence, such as a StringBuilder, is stored as its toString text.
		return ((CharSequence)value).toString();
	}

}

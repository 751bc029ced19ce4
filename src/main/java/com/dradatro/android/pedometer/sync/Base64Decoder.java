/*
 * Encodes the first len bytes of an array as Base64 text on a single line, with no line breaks.
 */
package com.dradatro.android.pedometer.sync;

import android.util.Base64;

/**
 * Turns the first len bytes of a stored step trace into the Base64 text sent on upload.
 */
public final class Base64Decoder {

	private Base64Decoder() {
	}

	public static String decode(byte[] data, int len) {
		return Base64.encodeToString(data, 0, len, Base64.NO_WRAP);
	}
}

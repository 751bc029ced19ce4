/*
 * Decodes Base64 with NO_WRAP and reports malformed input as an IOException.
 */
package com.dradatro.android.pedometer.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes the Base64 text of a step trace downloaded from the server.
 */
public final class Base64Utils {

	private Base64Utils() {
	}

	public static byte[] decode(byte[] encoded) throws IOException {
		try {
			return Base64.decode(encoded, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			// Wraps the library's IllegalArgumentException, so callers handle bad input together
			// with their other I/O errors.
			throw new IOException(e);
		}
	}
}

/*
 * Holds two fixed integer ids assigned once at class load.
 */
package com.dradatro.android.common;

public final class CommonResourceIdsA {

	public static final int firstId;
	public static final int secondId;

	static {
		firstId = 2131296274;
		secondId = 2131296265;
	}
}

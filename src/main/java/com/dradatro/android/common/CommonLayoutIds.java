/*
 * Holds two fixed integer layout ids assigned once at class load.
 */
package com.dradatro.android.common;

public final class CommonLayoutIds {

	public static final int firstLayout;
	public static final int secondLayout;

	static {
		firstLayout = 2131689475;
		secondLayout = 2131689476;
	}
}

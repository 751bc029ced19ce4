/*
 * Holds five fixed integer drawable ids, set once in a static initializer; they are literals, not
 * looked up at run time.
 */
package com.dradatro.android.common;

public final class CommonDrawableIds {

	public static final int firstDrawable;
	public static final int secondDrawable;
	public static final int thirdDrawable;
	public static final int fourthDrawable;
	public static final int splash;

	static {
		firstDrawable = 2130837721;
		secondDrawable = 2130837751;
		thirdDrawable = 2130837958;
		fourthDrawable = 2130838085;
		splash = 2130838086;
	}
}

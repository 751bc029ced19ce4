/*
 * Holds four fixed integer ids, assigned once at class load and not in numeric order.
 */
package com.dradatro.android.common;

public final class CommonResourceIdsB {

	public static final int firstId;
	public static final int secondId;
	public static final int thirdId;
	public static final int fourthId;

	static {
		firstId = 2131361847;
		secondId = 2131361863;
		thirdId = 2131361849;
		fourthId = 2131361848;
	}
}

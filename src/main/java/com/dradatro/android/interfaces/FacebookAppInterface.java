package com.dradatro.android.interfaces;

/**
 * The signed-in Facebook user.
 */
public interface FacebookAppInterface {
	String getUserId();
}

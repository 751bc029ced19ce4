/*
 * Receives the outcome of a Facebook login or token extension: success when it completes, error
 * otherwise.
 */
package com.dradatro.android.common.facebook;

public interface FacebookLoginCallback
{
	/**
	 * Method that is called in case the user is successfully logged in to
	 * Facebook.
	 */
	void success();

	/**
	 * Method that is called in case a problem arises while trying to log the
	 * user in to Facebook.
	 */
	void error();
}

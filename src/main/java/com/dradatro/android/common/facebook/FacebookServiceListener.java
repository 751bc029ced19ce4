/*
 * Receives the result of a Facebook token extension, as started by extendTokenIfNeeded. On
 * completion it reads the new token and expiry from the result bundle and stores them with
 * saveAccessToken, which also resets the renewal time. Failures are logged and reported to the
 * callback's error.
 */
package com.dradatro.android.common.facebook;

import android.os.Bundle;

import com.facebook.android.Facebook.ServiceListener;
import com.facebook.android.FacebookError;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;

public final class FacebookServiceListener implements ServiceListener
{
	/**
	 * Must not be null: both error paths call it without a check, while success never calls it.
	 */
	private final FacebookLoginCallback	listener;

	/**
	 * default constructor
	 * 
	 * @param listener
	 *            the listener which will be called after reception of the data.
	 */
	public FacebookServiceListener(FacebookLoginCallback listener)
	{
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.ServiceListener#onFacebookError(com.facebook
	 * .android.FacebookError)
	 */
	@Override
	public void onFacebookError(FacebookError e)
	{
		AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "NEW FACEBOOK ACCESS TOKEN: onFacebookError");
		listener.error();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.ServiceListener#onError(java.lang.Error)
	 */
	@Override
	public void onError(Error e)
	{
		AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "NEW FACEBOOK ACCESS TOKEN: onError");
		listener.error();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.ServiceListener#onComplete(android.os.Bundle
	 * )
	 */
	@Override
	public void onComplete(Bundle values)
	{
		// A missing key gives a null token or an expiry of 0, and both are saved as received.
		String accessToken = values.getString("access_token");
		// Bundle.getLong returns a primitive, boxed here into the Long that saveAccessToken stores
		// as the expiration time.
		Long expires = values.getLong("expires_in");
		AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "NEW FACEBOOK ACCESS TOKEN expires: " + expires);
		FacebookManager.saveAccessToken(accessToken, expires);
	}

}

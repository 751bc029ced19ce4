/*
 * Turns the outcome of the Facebook login dialog into FacebookLoginCallback calls. On completion
 * it reads the new token and expiry from the shared FacebookManager. It stores them through
 * saveAccessToken only when isLoggedIn confirms a usable session, and then reports success. Errors
 * and cancellation all map to error. Every callback is optional: with the no-argument constructor
 * the token is still saved, but nothing is notified.
 */
package com.dradatro.android.common.facebook;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;

public final class FacebookDialogListener implements DialogListener
{
	/**
	 * callback function for facebook login responses
	 */
	private FacebookLoginCallback listener = null;

	/**
	 * default constructor without given listener
	 */
	public FacebookDialogListener()
	{
	}

	/**
	 * standard constructor
	 * 
	 * @param listener
	 *            the listener which is called on receiving the facebook-result
	 */
	public FacebookDialogListener(FacebookLoginCallback listener)
	{
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.DialogListener#onComplete(android.os.Bundle
	 * )
	 */
	@Override
	public void onComplete(Bundle values)
	{
		// Token and expiry come from the shared Facebook object, not from the values bundle, so
		// the dialog must already have updated that object.
		String accessToken = FacebookManager.getInstance().getAccessToken();
		Long expires = FacebookManager.getInstance().getAccessExpires();

		// When the token is null or empty, the expiry is null, or no renewal time is stored,
		// nothing is saved and neither success nor error is reported.
		if (FacebookManager.isLoggedIn())
		{
			FacebookManager.saveAccessToken(accessToken, expires);

			if (listener != null)
				listener.success();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.DialogListener#onFacebookError(com.facebook
	 * .android.FacebookError)
	 */
	@Override
	public void onFacebookError(FacebookError e)
	{
		if (listener != null)
		{
			// Logging happens only inside the listener check, so without a listener the error is
			// dropped silently.
			AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Facebook Error Code: " + e.getErrorCode(), e);
			listener.error();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.facebook.android.Facebook.DialogListener#onError(com.facebook.android
	 * .DialogError)
	 */
	@Override
	public void onError(DialogError e)
	{
		if (listener != null)
		{
			listener.error();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.facebook.android.Facebook.DialogListener#onCancel()
	 */
	@Override
	public void onCancel()
	{
		// Cancelling goes through the same error path as a failure, so callers cannot tell the two
		// apart.
		if (listener != null)
		{
			listener.error();
		}
	}
}

/*
 * Handles the result of the Facebook sign-in dialog for the login selection screen. Success does
 * not end the flow: it starts the profile request, and FacebookMeCallback continues from there.
 * Errors and cancel are handed to static helpers of LoginSelectionActivity, each with its own
 * label.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.android.common.facebook.FacebookManager;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/**
 * Answer of the Facebook sign-in started on the login selection: on success the Facebook profile
 * is fetched, otherwise the screen shows its error or just hides the progress.
 */
final class FacebookLoginCallback implements Facebook.DialogListener
{
	/**
	 * Package-visible, so FacebookMeCallback can report its own errors to the same screen.
	 */
	final LoginSelectionActivity activity;
	/**
	 * Passed on to the profile callback, which hands it to the next step.
	 */
	private final Activity context;

	FacebookLoginCallback(LoginSelectionActivity activity, Activity context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values)
	{
		// The returned bundle is not read; only the profile request is started.
		FacebookManager.getInstance().requestMe(new FacebookMeCallback(this, context));
	}

	@Override
	public void onFacebookError(FacebookError e)
	{
		LoginSelectionActivity.showFBRegistrationError(activity, "Facebook error", e);
	}

	@Override
	public void onError(DialogError e)
	{
		LoginSelectionActivity.showFBRegistrationError(activity, "Facebook dialog error", e);
	}

	@Override
	public void onCancel()
	{
		LoginSelectionActivity.onFacebookLoginCancelled(activity);
	}
}

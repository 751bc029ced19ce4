/*
 * A web service callback that turns the reset-password answer into a user message through
 * AccountMessages, shown on the activity it was given.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.callback.WebServiceCallback;

/**
 * Tells the user whether the password reset was accepted.
 */
final class ResetPasswordListener
implements WebServiceCallback
{
	private final Activity activity;

	ResetPasswordListener(final Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int responseCode, final Object object)
	{
		AccountMessages.show(activity, R.string.reset_password_sent);
	}

	@Override
	public void onError(final int responseCode, final Exception exception, final String response)
	{
		// Only code 404 is read as an unknown address; every other error code shows the network
		// error text.
		AccountMessages.show(activity, responseCode == 404 ? R.string.reset_password_unknown_email : R.string.network_error);
	}
}

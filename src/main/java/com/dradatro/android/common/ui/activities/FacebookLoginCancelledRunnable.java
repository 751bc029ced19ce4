/*
 * Hiding the progress, wrapped as a Runnable.
 */
package com.dradatro.android.common.ui.activities;

/**
 * Hides the progress when the Facebook sign-in was cancelled or led to the registration.
 */
final class FacebookLoginCancelledRunnable implements Runnable
{
	private final LoginSelectionActivity activity;

	FacebookLoginCancelledRunnable(LoginSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Only hides the loading; unlike RegistrationErrorRunnable it shows no message.
		LoginSelectionActivity.toggleLoading(activity, false);
	}
}

/*
 * The two UI steps of a failed sign-in, wrapped as a Runnable.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.viewmodel.AccountMessages;
import com.dradatro.android.pedometer.lite.R;

/**
 * Hides the progress and tells the user that the Facebook sign-in failed.
 */
final class RegistrationErrorRunnable implements Runnable
{
	private final LoginSelectionActivity activity;

	RegistrationErrorRunnable(LoginSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		LoginSelectionActivity.toggleLoading(activity, false);
		// The exception behind the failure is not shown; the user sees only the fixed text.
		AccountMessages.show(activity, R.string.facebook_login_failed);
	}
}

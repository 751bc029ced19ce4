/*
 * Backs the login screen with bindable e-mail and password fields and two commands. login checks
 * the input, shows a progress dialog and starts the e-mail login, whose listener finishes the
 * flow. resetPassword asks the server to reset the password for the typed address. Facebook login
 * results from another activity come back through authorizeCallback.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Intent;
import android.view.View;

import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.WebService2;

import gueei.binding.Command;
import gueei.binding.Observable;

/**
 * Backs the login screen: e-mail and password, the login and the password reset.
 */
public class LoginViewModel
{
	public final Observable<String> email = new Observable<String>(String.class, "");
	public final Observable<String> password = new Observable<String>(String.class, "");

	/** Whether the login screen hands its result back instead of opening the main screen. */
	private boolean shouldReturnResult;

	public void setShouldReturnResult(final boolean shouldReturnResult)
	{
		this.shouldReturnResult = shouldReturnResult;
	}

	public void authorizeCallback(final int requestCode, final int resultCode, final Intent data)
	{
		FacebookManager.getInstance().authorizeCallback(requestCode, resultCode, data);
	}

	public final Command login = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			// The bound view's context must be the base fragment activity, or the cast throws.
			final DradatroBaseFragmentActivity activity = (DradatroBaseFragmentActivity) view.getContext();
			// Only the e-mail is trimmed; the password is sent as typed, so " a " stays three
			// characters long.
			final String mail = email.get() == null ? "" : email.get().trim();
			// Stops before any dialog or network call.
			if (mail.length() == 0 || password.get() == null || password.get().length() == 0)
			{
				AccountMessages.show(activity, R.string.login_missing_input);
				return;
			}
			activity.showProgressDialog();
			// Passes null for the Facebook request. The listener dismisses the progress dialog
			// once the login finishes.
			WebService2.loginUser(WebserviceRequests.loginUserRequest(mail, password.get()), null,
					new AccountLoginListener(activity, mail, password.get(), null, 0, shouldReturnResult));
		}
	};

	public final Command resetPassword = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			final DradatroBaseFragmentActivity activity = (DradatroBaseFragmentActivity) view.getContext();
			final String mail = email.get() == null ? "" : email.get().trim();
			if (mail.length() == 0)
			{
				AccountMessages.show(activity, R.string.reset_password_missing_email);
				return;
			}
			WebService2.resetPassword(WebserviceRequests.resetPasswordRequest(mail), new ResetPasswordListener(activity));
		}
	};
}

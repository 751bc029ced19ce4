/*
 * Handles the registration reply. On success it logs the new user in, either with the e-mail and
 * password or with the Facebook token, through an AccountLoginListener that never returns a
 * result. On failure it dismisses the progress dialog and shows a message.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.WebServiceCallback;

/**
 * After a registration the new user is logged in, by e-mail or by the Facebook token.
 */
final class RegisterUserCallback
implements WebServiceCallback
{
	private final DradatroBaseFragmentActivity activity;
	private final String email, password, fbAccessToken;
	private final long fbAccessTokenExpirationDate;

	RegisterUserCallback(final DradatroBaseFragmentActivity activity, final String email, final String password, final String fbAccessToken,
			final long fbAccessTokenExpirationDate)
	{
		this.activity = activity;
		this.email = email;
		this.password = password;
		this.fbAccessToken = fbAccessToken;
		this.fbAccessTokenExpirationDate = fbAccessTokenExpirationDate;
	}

	@Override
	public void onSuccess(final int responseCode, final Object object)
	{
		// A null token picks the e-mail login, and exactly one of the two login requests passed
		// below is non-null.
		final boolean rtLogin = fbAccessToken == null;
		WebService2.loginUser(rtLogin ? WebserviceRequests.loginUserRequest(email, password) : null,
				rtLogin ? null : WebserviceRequests.loginFacebookUserRequest(fbAccessToken),
				new AccountLoginListener(activity, email, rtLogin ? password : null, fbAccessToken, fbAccessTokenExpirationDate, false));
	}

	@Override
	public void onError(final int responseCode, final Exception exception, final String response)
	{
		activity.dismissProgressDialog();
		// Code 409 shows the taken-address message; any other code shows the network error.
		AccountMessages.show(activity, responseCode == 409 ? R.string.register_email_taken : R.string.network_error);
	}
}

/*
 * Listens for the result of an e-mail or Facebook login and moves the success work onto the UI
 * thread. onSuccess stores the response and posts this object as a Runnable. run then lets the
 * base listener handle the login and afterwards requests the user's profile. The progress dialog
 * is dismissed when the base listener reports that it has finished.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Intent;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.login.LoginNetworkListener;
import com.dradatro.android.common.util.login.MeResponseListener;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.webservice.WebService2;

/**
 * Login by e-mail, from the login screen or right after a registration: stores the user, syncs
 * the user's sessions down, opens the main screen and then fetches the user's profile.
 */
final class AccountLoginListener
extends LoginNetworkListener
implements Runnable
{
	private final DradatroBaseFragmentActivity activity;
	/**
	 * Holds the latest response between onSuccess and run. One listener serves one login, because
	 * a second response would overwrite this one.
	 */
	private Object response;

	AccountLoginListener(final DradatroBaseFragmentActivity activity, final String email, final String password, final String fbAccessToken,
			final long fbAccessTokenExpirationDate, final boolean returnResult)
	{
		super(activity, email, password, fbAccessToken, fbAccessTokenExpirationDate, true, fbAccessToken == null, returnResult, true);
		this.activity = activity;
	}

	@Override
	public void onSuccess(final int requestCode, final Object response)
	{
		// The answer comes on the dispatcher thread; the screens change on the UI thread.
		this.response = response;
		activity.runOnUiThread(this);
	}

	@Override
	public void run()
	{
		// Request code 0 is passed because the original code is not kept.
		super.onSuccess(0, response);
		WebService2.getMe(WebserviceRequests.meRequest(), new MeResponseListener(activity));
	}

	@Override
	protected void onFinished()
	{
		activity.dismissProgressDialog();
	}

	@Override
	protected void putExtras(final Intent intent)
	{
	}

	@Override
	protected boolean doShowErrorDialog()
	{
		return true;
	}
}

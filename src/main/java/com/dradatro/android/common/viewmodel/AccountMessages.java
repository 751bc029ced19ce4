/*
 * Posts a message dialog to the UI thread, titled with the account title and closed with an OK
 * button, so show may be called from any thread, including network callbacks.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;

import com.dradatro.android.common.ui.layout.DialogFactory;
import com.dradatro.android.pedometer.lite.R;

/**
 * Shows the account screens' messages in a dialog, on the UI thread.
 */
public final class AccountMessages
implements Runnable
{
	private final Activity activity;
	/**
	 * A string resource id for the dialog body.
	 */
	private final int message;

	private AccountMessages(final Activity activity, final int message)
	{
		this.activity = activity;
		this.message = message;
	}

	public static void show(final Activity activity, final int message)
	{
		activity.runOnUiThread(new AccountMessages(activity, message));
	}

	@Override
	public void run()
	{
		DialogFactory.showDialog(activity, DialogFactory.createDialogFromResources(activity, R.string.account_title, message, R.string.ok));
	}
}

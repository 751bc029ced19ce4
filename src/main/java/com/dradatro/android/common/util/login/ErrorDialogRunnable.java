/*
 * Shows an error dialog on the given activity, with the message chosen from the code that
 * LoginNetworkListener.onError passes in (its request code). It is handed to runOnUiThread because
 * dialogs have to be shown on the UI thread.
 */
package com.dradatro.android.common.util.login;

import com.dradatro.android.common.StringResources;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.layout.DialogFactory;

final class ErrorDialogRunnable
implements Runnable
{
	private final DradatroBaseFragmentActivity activity;
	private final int errorCode;
	final LoginNetworkListener listener;

	ErrorDialogRunnable(final LoginNetworkListener listener, final int errorCode, final DradatroBaseFragmentActivity activity)
	{
		this.listener = listener;
		this.errorCode = errorCode;
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// -500 and 402 each get their own message, and any other code, such as 404, falls to the
		// generic one; all three dialogs share the same title and OK button.
		switch (errorCode)
		{
		case -500:
			DialogFactory.showDialog(activity,
					DialogFactory.createDialogFromResources(activity, StringResources.errorTitle, StringResources.errorMessageMinus500, StringResources.buttonOk));
			break;
		case 402:
			DialogFactory.showDialog(activity,
					DialogFactory.createDialogFromResources(activity, StringResources.errorTitle, StringResources.errorMessage402, StringResources.buttonOk));
			break;
		default:
			DialogFactory.showDialog(activity,
					DialogFactory.createDialogFromResources(activity, StringResources.errorTitle, StringResources.errorMessageGeneric, StringResources.buttonOk));
		}
	}
}

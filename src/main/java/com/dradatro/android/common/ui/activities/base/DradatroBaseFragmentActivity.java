/*
 * Base activity holding one progress dialog, shared with its subclasses.
 */
package com.dradatro.android.common.ui.activities.base;

import android.app.ProgressDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dradatro.android.pedometer.lite.R;

/**
 * Base of the app's activities: an action-bar activity that can hold a progress dialog, which
 * request listeners dismiss when a request fails.
 */
public class DradatroBaseFragmentActivity extends SherlockFragmentActivity
{
	protected ProgressDialog progressDialog;

	public void showProgressDialog()
	{
		// Call on the UI thread; the dialog is indeterminate and the field keeps only the latest
		// one.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true);
	}

	/**
	 * May be called from any thread.
	 */
	public void dismissProgressDialog()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The check makes a dismiss before any show, or a second dismiss, do nothing.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
	}
}

package com.dradatro.android.common.ui.activities.base;

import android.app.ProgressDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Base of the app's activities: an action-bar activity that can hold a progress dialog, which
 * request listeners dismiss when a request fails.
 */
public class DradatroBaseFragmentActivity extends SherlockFragmentActivity
{
	protected ProgressDialog progressDialog;

	public void dismissProgressDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}

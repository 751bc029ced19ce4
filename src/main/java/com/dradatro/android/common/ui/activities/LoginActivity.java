/*
 * Shows the e-mail or Facebook login form, bound to a freshly created LoginViewModel. A caller
 * asks for a result with the extra returnResult set to the same string, which reaches the view
 * model before binding. Facebook authorization results come back through onActivityResult, and
 * Back reopens the login selection screen.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.viewmodel.LoginViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

/**
 * Enables a user to login to his/her account (e-mail or Facebook).
 *
 */
public class LoginActivity extends DradatroBaseFragmentActivity
{
	/** The ViewModel. */
	private LoginViewModel loginViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        EventReporter.reportEvent("App.Login.Opened");

		ViewModel.getInstance().createLoginViewModel();
		this.loginViewModel = ViewModel.getInstance().getLoginViewModel();

		Bundle extras = getIntent().getExtras();
		boolean returnResult = false;
		if (extras != null) {
			Object object = extras.get("returnResult");
			// The value is cast to String, so another type under this key throws; a missing key or
			// any other string leaves returnResult false.
			if(object != null) returnResult = "returnResult".equals((String) object);
		}

		loginViewModel.setShouldReturnResult(returnResult);

		Binder.setAndBindContentView(this, LayoutIds.loginLayout, this.loginViewModel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
			// Only request code 100 reaches the view model's authorize callback; other codes are
			// ignored.
			case 100:
				loginViewModel.authorizeCallback(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// super finishes this activity, then the selection screen opens with no transition.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), LoginSelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
}

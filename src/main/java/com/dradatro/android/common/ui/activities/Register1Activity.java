/*
 * First registration step, for e-mail and password, bound to the Registration1ViewModel held by
 * the shared registration view model. The password field gets an editor-action listener and a key
 * listener built around this activity, opening the step is reported to Flurry and EventReporter,
 * and Back returns to the login selection screen.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.Registration1ViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

/**
 * Enables a user to choose the first step of a registration view (email and password).
 *
 */
public class Register1Activity extends DradatroBaseFragmentActivity
{
	/** The ViewModel. */
	Registration1ViewModel registrationViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.registrationViewModel = ViewModel.getInstance().getRegistrationViewModel().getRegistration1ViewModel();

		// Binding has to come before the lookups below, since the password field comes from this
		// layout.
		Binder.setAndBindContentView(this, LayoutIds.register1Layout, this.registrationViewModel);

		((EditText) findViewById(ResourceIds.registerPasswordInput)).setOnEditorActionListener(new Register1EditorActionListener(this));
		((EditText) findViewById(ResourceIds.registerPasswordInput)).setOnKeyListener(new Register1KeyListener(this));

		ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
		ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

		FlurryReporter.logRegisterStepEmailPassword();

		EventReporter.reportEvent("Register.Step.EmailPassword");
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// LoginSelectionActivity finished itself when it started registration, so it is restarted
		// here without animation after super finishes this step.
		startActivity(new Intent(getApplicationContext(), LoginSelectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
	}
}

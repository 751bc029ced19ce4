/*
 * Second registration step, for the user's name, bound to the Registration2ViewModel from the
 * shared registration view model. The name field gets an editor-action listener and a key listener
 * that receive this activity, and opening the step is reported to Flurry and EventReporter.
 */
package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.Registration2ViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

/**
 * Enables a user to choose the second step of a registration view (name).
 *
 */
public class Register2Activity extends DradatroBaseFragmentActivity
{
	/** The ViewModel. */
	Registration2ViewModel registrationViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.registrationViewModel = ViewModel.getInstance().getRegistrationViewModel().getRegistration2ViewModel();

		// The content is bound first so the name field below exists when its listeners are
		// attached.
		Binder.setAndBindContentView(this, LayoutIds.register2Layout, this.registrationViewModel);

		((EditText) findViewById(ResourceIds.registerNameInput)).setOnEditorActionListener(new Register2EditorActionListener(this));
		((EditText) findViewById(ResourceIds.registerNameInput)).setOnKeyListener(new Register2KeyListener(this));

		ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
		ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

		FlurryReporter.logRegisterStepName();

		EventReporter.reportEvent("Register.Step.Name");

	}
}

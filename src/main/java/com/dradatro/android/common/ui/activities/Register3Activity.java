/*
 * Third registration step, for gender and birthday, bound to the Registration3ViewModel from the
 * shared registration view model. It focuses the birthday text when present, checks the radio
 * button that matches the stored gender flag, and only then attaches a change listener to each
 * button. Opening the step is reported to Flurry and EventReporter.
 */
package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.Registration3ViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

/**
 * Enables a user to choose the third step of a registration view (gender and birthday).
 *
 */
public class Register3Activity extends DradatroBaseFragmentActivity
{
	/** The ViewModel. */
	Registration3ViewModel registrationViewModel;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.registrationViewModel = ViewModel.getInstance().getRegistrationViewModel().getRegistration3ViewModel();

		Binder.setAndBindContentView(this, LayoutIds.register3Layout, this.registrationViewModel);

		View bdayText = findViewById(ResourceIds.registerBirthdayText);

		// The birthday view may be absent from the layout; then no focus is requested.
		if (bdayText != null)
		{
			bdayText.requestFocus();
		}

		RadioButton rbMale = (RadioButton) findViewById(ResourceIds.registerMaleButton);
		RadioButton rbFemale = (RadioButton) findViewById(ResourceIds.registerFemaleButton);

		// A true gender flag checks the female button, false checks the male one.
		if (this.registrationViewModel.gender.get())
		{
			rbFemale.setChecked(true);
		}
		else
		{
			rbMale.setChecked(true);
		}

		// Listeners are attached after the initial check, so setting it does not fire them.
		rbMale.setOnCheckedChangeListener(new Register3FirstGenderListener(this));
		rbFemale.setOnCheckedChangeListener(new Register3SecondGenderListener(this));

		ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
		ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

		FlurryReporter.logRegisterStepGenderBirthday();

		EventReporter.reportEvent("Register.Step.GenderBirthday");

	}
}

/*
 * Listener for the second gender button of the third registration screen.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.CompoundButton;

/**
 * Checking the female button sets the gender of the third registration step.
 */
final class Register3SecondGenderListener implements CompoundButton.OnCheckedChangeListener
{
	private final Register3Activity activity;

	Register3SecondGenderListener(Register3Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked)
	{
		// Unchecking is ignored; the other button's listener sets the value when it becomes
		// checked.
		if (checked)
		{
			// true is the value stored for this button; the first button stores false.
			activity.registrationViewModel.gender.set(true);
		}
	}
}

/*
 * Starts the step frequency settings screen from the settings activity when its preference is
 * clicked, and returns true to mark the click handled.
 */
package com.dradatro.android.pedometer.activities;

import android.content.Intent;
import android.preference.Preference;

final class OpenStepFrequencySettingsClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    OpenStepFrequencySettingsClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(activity, StepFrequencySettingsActivity.class);
        activity.startActivity(intent);
        return true;
    }
}

/*
 * Shared change listener for several settings preferences: it stores the new value through
 * Setting.updateSetting and then refreshes the summaries.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.common.util.settings.Setting;
import com.dradatro.android.pedometer.viewmodel.PedometerGeneralSettings;

/**
 * Puts a changed preference's value into the app setting stored under the preference's key; a text
 * value (step length, sensitivity) is a decimal number. The step length's text follows, since it
 * depends on the unit system.
 */
class SettingsPreferenceChangeListener
    implements android.preference.Preference.OnPreferenceChangeListener
{

    final SettingsActivity activity;

    SettingsPreferenceChangeListener(SettingsActivity settingsactivity)
    {
        activity = settingsactivity;
    }

    public boolean onPreferenceChange(Preference preference, Object obj)
    {
        // A string is parsed with Float.valueOf, so "0.75" becomes 0.75F and a non-numeric string
        // throws NumberFormatException; any other value passes through unchanged.
        Setting.updateSetting(preference.getKey(), obj instanceof String ? Float.valueOf((String)obj) : obj);
        SettingsActivity.updateSummary(activity, PedometerGeneralSettings.KEY_STEP_LENGTH);
        // Returning true lets the preference keep the new value.
        return true;
    }
}

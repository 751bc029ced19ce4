/*
 * Opens the secondary link target from PedometerStatus through ExternalLinkLauncher when the
 * preference is clicked, and returns true to mark the click handled; ToggleSettingClickListener
 * does the same with the primary target.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;

final class ToggleSettingAltClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ToggleSettingAltClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        ExternalLinkLauncher.openUrl(activity, PedometerStatus.getInstance().getSecondaryLinkTarget());
        return true;
    }
}

/*
 * Shows the what's-new screen when the preference is clicked, fetching its items from the shared
 * project configuration.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.WhatsNewLauncher;

final class ApplicationStatusClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ApplicationStatusClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        // The items are loaded with the application context, while the settings activity itself is
        // passed as the host of the screen.
        WhatsNewLauncher.showWhatsNew(activity, ApplicationStatus.getInstance().getProjectConfiguration().getWhatsNewItems(activity.getApplicationContext()), null, false);
        return true;
    }
}

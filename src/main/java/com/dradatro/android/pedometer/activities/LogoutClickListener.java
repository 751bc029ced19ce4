/*
 * Logs the user out when the preference is clicked, opens the login selection screen and then
 * tells the settings activity it has logged out.
 */
package com.dradatro.android.pedometer.activities;

import android.content.Intent;
import android.preference.Preference;

import com.dradatro.android.common.ui.activities.LoginSelectionActivity;
import com.dradatro.android.pedometer.sync.UserSessionHelper;

final class LogoutClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        UserSessionHelper.logout(activity);
        Intent intent = new Intent(activity, LoginSelectionActivity.class);
        // Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(0x4000000);
        activity.startActivity(intent);
        activity.onLoggedOut();
        return true;
    }
}

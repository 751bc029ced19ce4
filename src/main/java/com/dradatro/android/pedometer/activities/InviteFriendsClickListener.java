/*
 * Opens an e-mail share chooser that invites friends to the app; no recipients are set on the
 * builder.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.common.util.EmailShareBuilder;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;

final class InviteFriendsClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    InviteFriendsClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        // The subject format gets one fixed brand word, and the body format gets the app name, a
        // full web link and its short form, in that order.
        String s = activity.getString(R.string.invite_subject, new Object[] {
            "stepapp"
        });
        String s1 = String.format(activity.getString(R.string.invite_body), new Object[] {
            PedometerStatus.getInstance().getAppName(activity), "http://www.stepapp.example/apps", "www.stepapp.example"
        });
        String s2 = activity.getString(R.string.settings_invite_friends);
        EmailShareBuilder builder = new EmailShareBuilder(activity);
        // The setters chain because each returns the builder; only build().show() actually opens
        // the chooser.
        builder.setChooserTitle(s2).setText(s1).setSubject(s);
        builder.build().show();
        return true;
    }
}

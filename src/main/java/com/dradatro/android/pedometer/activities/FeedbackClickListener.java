/*
 * Builds a feedback e-mail when the preference is clicked. The subject names the app and its
 * stored version, the body carries the device manufacturer, model and OS version, and one fixed
 * support address is the only recipient. EmailShareBuilder then shows a chooser titled with the
 * send-feedback label.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.common.util.DeviceInfo;
import com.dradatro.android.common.util.EmailShareBuilder;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;

final class FeedbackClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    FeedbackClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        PedometerStatus pedometerstatus = PedometerStatus.getInstance();
        // Arguments fill the format strings in this order: app name then version for the subject,
        // and manufacturer, model, OS version for the body.
        String s = String.format(activity.getString(R.string.feedback_email_subject), new Object[] {
            PedometerStatus.getInstance().getAppName(activity), pedometerstatus.getSettings().version
        });
        String s1 = String.format(activity.getString(R.string.feedback_email_body), new Object[] {
            DeviceInfo.getManufacturer(), DeviceInfo.getModel(), DeviceInfo.getOsVersion()
        });
        String s2 = activity.getString(R.string.settings_send_feedback);
        EmailShareBuilder builder = new EmailShareBuilder(activity);
        builder.setRecipients(new String[] {
            "support.android@stepapp.example"
        });
        builder.setSubject(s).setText(s1);
        builder.setChooserTitle(s2);
        builder.build().show();
        return true;
    }
}

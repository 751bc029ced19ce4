/*
 * Shows an about dialog when a settings preference is clicked. The message is built from the app
 * name, the stored version string, an idea text resource and fixed contact lines. Back and outside
 * taps cannot cancel the dialog, so its single OK button, handled by DismissDialogClickListener,
 * is what closes it.
 */
package com.dradatro.android.pedometer.activities;

import android.app.AlertDialog;
import android.preference.Preference;

import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.view.AlertDialogHelper;

final class AboutClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    AboutClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        StringBuilder stringbuilder = new StringBuilder();
        String s = PedometerStatus.getInstance().getSettings().version;
        // The header is the name, a space and the version, then a blank line; CRLF pairs separate
        // the later message blocks.
        stringbuilder.append(PedometerStatus.getInstance().getAppName(activity)).append(" ").append(s).append("\r\n\r\n");
        stringbuilder.append(activity.getString(R.string.about_idea)).append("\r\n\r\n").append("stepapp GmbH\n0000 Sampletown / Austria / Europe\n").append("E-Mail: support.android@stepapp.example\r\n\r\n");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(stringbuilder).setCancelable(false).setTitle(activity.getString(R.string.about)).setPositiveButton(activity.getString(R.string.ok), new DismissDialogClickListener(this));
        AlertDialog dialog = builder.create();
        AlertDialogHelper.showDialog(activity, dialog);
        return true;
    }
}

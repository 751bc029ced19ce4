/*
 * Shows a promo code dialog, created new on each preference click, through AlertDialogHelper with
 * the settings activity as owner, and returns true to mark the click handled.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.pedometer.view.AlertDialogHelper;
import com.dradatro.android.pedometer.view.PromoCodeDialog;

final class ShowDialogClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    final SettingsActivity activity;

    ShowDialogClickListener(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        PromoCodeDialog dialog = new PromoCodeDialog(activity);
        AlertDialogHelper.showDialog(activity, dialog);
        return true;
    }
}

/*
 * Opens a height picker for one Setting when its preference is clicked. The picker gets the
 * setting's current Float value, the setting itself, the preference, and whether the general
 * settings are metric.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.Preference;

import com.dradatro.android.common.util.settings.Setting;
import com.dradatro.android.pedometer.view.AlertDialogHelper;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

final class AltValueDialogClickListener
    implements android.preference.Preference.OnPreferenceClickListener
{

    private final Setting valueSource;
    final SettingsActivity activity;

    AltValueDialogClickListener(SettingsActivity settingsactivity, Setting setting)
    {
        super();
        activity = settingsactivity;
        valueSource = setting;
    }

    public final boolean onPreferenceClick(Preference preference)
    {
        boolean flag = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().isMetric();
        // The Setting must hold a Float or the cast throws; returning true marks the click as
        // handled.
        AlertDialogHelper.showDialog(activity, AlertDialogHelper.createHeightPickerDialog(activity, ((Float)valueSource.get()).floatValue(), valueSource, flag, preference));
        return true;
    }
}

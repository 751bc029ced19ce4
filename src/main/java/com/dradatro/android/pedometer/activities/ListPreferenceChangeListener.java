/*
 * Shows the label of a list preference's newly chosen entry as its summary. It then passes the
 * selected value, parsed to an int, on to the shared change handling in
 * SettingsPreferenceChangeListener.
 */
package com.dradatro.android.pedometer.activities;

import android.preference.ListPreference;
import android.preference.Preference;

final class ListPreferenceChangeListener extends SettingsPreferenceChangeListener
{

    final SettingsActivity activity;

    ListPreferenceChangeListener(SettingsActivity settingsactivity)
    {
        super(settingsactivity);
        activity = settingsactivity;
    }

    public final boolean onPreferenceChange(Preference preference, Object obj)
    {
        ListPreference listpreference = (ListPreference)preference;
        CharSequence acharsequence[] = listpreference.getEntries();
        CharSequence acharsequence1[] = listpreference.getEntryValues();
        // find the entry belonging to the selected value
        int i = 0;
        do
        {
            // Stops at the first entry value equal to the new value, so the index picks the label
            // from the parallel entries array; e.g. value "2" found at index 1 gives entries[1].
            if (i >= acharsequence1.length)
                break;
            if (acharsequence1[i].toString().equals((String)obj))
                break;
            i++;
        } while (true);
        preference.setSummary(acharsequence[i]);
        // The value must be a decimal string for Integer.parseInt.
        super.onPreferenceChange(preference, Integer.parseInt((String)obj));
        return true;
    }
}

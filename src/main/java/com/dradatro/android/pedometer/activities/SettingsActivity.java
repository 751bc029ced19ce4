/*
 * Builds the settings screen from the preference XML, loads the current values from the settings
 * view models into the list preferences, and attaches a listener object to each preference; every
 * listener is given this activity. Changes to sensitivity, step length and consecutive steps go
 * through SettingsPreferenceChangeListener, which then rewrites the summaries through
 * updateSummary. A StepLengthObserver is subscribed to the user's height in onCreate and
 * unsubscribed in onDestroy. onPause sends the user data to the web service whenever a user is
 * logged in.
 */
package com.dradatro.android.pedometer.activities;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.viewmodel.GeneralSettings;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.converter.HEIGHTFORMAT;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.view.AlertDialogHelper;
import com.dradatro.android.pedometer.view.RtSeekBarDialogPreference;
import com.dradatro.android.pedometer.view.StepLengthPreference;
import com.dradatro.android.pedometer.viewmodel.PedometerGeneralSettings;
import com.dradatro.android.pedometer.viewmodel.PedometerSettingsViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.webservice.WebService2;

/**
 * The settings screen (res/xml/settings.xml): profile, step detection, sub-screens, promo code,
 * e-mails, store links and logout. A changed height recalculates the step length; leaving the
 * screen sends the user data of a logged-in user to the backend.
 */
public class SettingsActivity extends PreferenceActivity
{

    /**
     * One instance per activity, so the same object that subscribes in onCreate can be removed in
     * onDestroy.
     */
    private final StepLengthObserver stepLengthObserver = new StepLengthObserver(this);

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The preferences must be inflated before the findPreference calls below, which would
        // otherwise return null.
        addPreferencesFromResource(R.xml.settings);
        PedometerSettingsViewModel settings = PedometerViewModel.getPedometerInstance().getSettingsViewModel();
        PedometerGeneralSettings general = settings.getGeneralSettings();
        User user = settings.getUserSettings();
        ListPreference unitSystem = (ListPreference)findPreference(GeneralSettings.KEY_UNIT_SYSTEM);
        // The list's value is set as a string, because ListPreference values are strings; the
        // matching entry becomes the selection.
        unitSystem.setValue(String.valueOf(general.unitSystem.get()));
        // The summary shows the label of the entry selected at this moment.
        unitSystem.setSummary(unitSystem.getEntry());
        unitSystem.setOnPreferenceChangeListener(new ListPreferenceChangeListener(this));
        ListPreference sensitivity = (ListPreference)findPreference(PedometerGeneralSettings.KEY_SENSITIVITY);
        sensitivity.setValue(String.valueOf(general.sensitivity.get()));
        // Sensitivity arrives from the list as a string, which the shared listener parses into a
        // Float.
        sensitivity.setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(this));
        findPreference(PedometerGeneralSettings.KEY_STEP_LENGTH).setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(this));
        RtSeekBarDialogPreference consecutiveSteps = (RtSeekBarDialogPreference)findPreference(PedometerGeneralSettings.KEY_CONSECUTIVE_STEPS);
        consecutiveSteps.setSuffix(getString(R.string.steps));
        consecutiveSteps.setDeactivatedString(getString(R.string.settings_consecutive_steps_off));
        consecutiveSteps.setOnPreferenceChangeListener(new SettingsPreferenceChangeListener(this));
        // Weight and height are looked up by literal keys that must match the preference XML; each
        // listener is given the observable it edits.
        findPreference("weight").setOnPreferenceClickListener(new ValueDialogClickListener(this, user.weight));
        findPreference("height").setOnPreferenceClickListener(new AltValueDialogClickListener(this, user.height));
        findPreference(PedometerSettingsViewModel.KEY_KEEP_SCREEN_ON).setOnPreferenceClickListener(new OpenWakeLockSettingsClickListener(this));
        findPreference(PedometerSettingsViewModel.KEY_STEP_FREQUENCY_ZONES).setOnPreferenceClickListener(new OpenStepFrequencySettingsClickListener(this));
        findPreference("social_networks").setOnPreferenceClickListener(new OpenSocialNetworkSettingsClickListener(this));
        findPreference(PedometerSettingsViewModel.KEY_PROMO_CODE).setOnPreferenceClickListener(new ShowDialogClickListener(this));
        findPreference("whats_new").setOnPreferenceClickListener(new ApplicationStatusClickListener(this));
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("invite").setOnPreferenceClickListener(new InviteFriendsClickListener(this));
        findPreference("rate").setOnPreferenceClickListener(new ToggleSettingClickListener(this));
        findPreference("more_apps").setOnPreferenceClickListener(new ToggleSettingAltClickListener(this));
        findPreference("about").setOnPreferenceClickListener(new AboutClickListener(this));
        findPreference("logout").setOnPreferenceClickListener(new LogoutClickListener(this));
        // an unset step length (-1) gets its estimate from the height
        ExternalLinkLauncher.updateStepLength(this, false);
        // The summaries are written after the step length estimate, so they show the updated
        // value.
        updateSummary(this, PedometerGeneralSettings.KEY_STEP_LENGTH);
        // Subscribed last; onDestroy removes this same observer from the same observable.
        user.height.subscribe(stepLengthObserver);
    }

    /**
     * Shows the stored step length, weight and height, in the current unit system, as the summaries
     * of their preferences.
     */
    static void updateSummary(SettingsActivity settingsactivity, String s)
    {
        // The view models are read afresh on every call, so the summaries follow the latest unit
        // system and values.
        PedometerGeneralSettings general = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings();
        User user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
        // s is the key of the step length preference; the cast requires that this key names a
        // StepLengthPreference.
        StepLengthPreference preference = (StepLengthPreference)settingsactivity.findPreference(s);
        preference.setMetric(general.isMetric());
        // The step length, a Number, is passed as a float together with the unit flag.
        preference.setSummary(StepLengthPreference.getSummary(settingsactivity, general.stepLength.get().floatValue(), general.isMetric()));
        settingsactivity.findPreference("weight").setSummary(AlertDialogHelper.formatWeight(settingsactivity, user.weight.get(), general.isMetric()));
        // The height is formatted with the shared height format string, in metric or imperial
        // form.
        settingsactivity.findPreference("height").setSummary(HEIGHTFORMAT.formatValue(user.height.get(), general.isMetric(), settingsactivity.getString(StringIds.heightFormat)));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        User user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
        // Only a logged-in user's data is sent, and it is sent on every pause whether or not
        // anything changed.
        if (user.isUserLoggedIn())
        {
            // The request is built from the user settings, and the callback is given this
            // activity.
            WebService2.updateUser(WebserviceRequests.userDataRequest(user), new UserUpdateCallback(this));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unsubscribed before super, mirroring onCreate, so height changes no longer reach this
        // activity.
        PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().height.unsubscribe(stepLengthObserver);
        super.onDestroy();
    }

    /**
     * Called once the login selection screen is started after a logout; the settings close.
     */
    void onLoggedOut()
    {
        finish();
    }
}

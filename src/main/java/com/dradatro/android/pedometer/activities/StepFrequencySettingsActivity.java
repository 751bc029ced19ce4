/*
 * Creates the zone settings view model, binds it to the layout and adds one NumberPicker per zone
 * level to the levels row. The levels and pickers arrays share indices, so picker i edits level i.
 * The OK command copies every picker value into its observable, saves and finishes. Both commands
 * are assigned before binding.
 */
package com.dradatro.android.pedometer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradatro.android.common.ui.layout.NumberPicker;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerSettingsViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.StepFrequencyZoneSettingsViewModel;

import gueei.binding.Command;
import gueei.binding.Binder;
import gueei.binding.observables.IntegerObservable;

/**
 * The lower limits of the five step-frequency zones, one picker each. The info button shows the
 * description; OK applies and saves the limits and closes the screen, Back leaves them as they were.
 */
public class StepFrequencySettingsActivity extends Activity
{

    private StepFrequencyZoneSettingsViewModel zones;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        PedometerSettingsViewModel settings = PedometerViewModel.getPedometerInstance().getSettingsViewModel();
        // A new zone settings model is created each time the screen opens, and
        // getStepFrequencyZoneSettings then returns it.
        settings.createStepFrequencyZoneSettings(getApplicationContext());
        zones = settings.getStepFrequencyZoneSettings();
        // The order matters: index 0 is level1 and index 4 is level5, and the pickers match these
        // indices.
        final IntegerObservable[] levels = {zones.level1, zones.level2, zones.level3, zones.level4, zones.level5};
        final NumberPicker[] pickers = new NumberPicker[levels.length];
        zones.toogleDescriptionCommand = new Command() {
            @Override
            public void Invoke(View view, Object... args)
            {
                View description = findViewById(R.id.step_frequency_settings_description);
                // Toggles between VISIBLE and GONE; an INVISIBLE view counts as hidden and becomes
                // VISIBLE.
                description.setVisibility(description.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        zones.bordersCommand = new Command() {
            @Override
            public void Invoke(View view, Object... args)
            {
                // only OK applies the pickers' values
                for (int i = 0; i < levels.length; i++)
                    levels[i].set(pickers[i].getCurrent());
                // Saved only after all five levels are set.
                zones.save(StepFrequencySettingsActivity.this);
                finish();
            }
        };
        // The commands are assigned before binding, so the bound layout receives them rather than
        // null.
        Binder.setAndBindContentView(this, R.layout.activity_step_frequency_settings, zones);
        ViewGroup row = (ViewGroup)findViewById(R.id.step_frequency_settings_levels);
        for (int i = 0; i < levels.length; i++)
        {
            pickers[i] = new NumberPicker(this);
            // Range 1 to 250, starting at the level the model holds now, after binding.
            pickers[i].setRange(1, 250, levels[i].get());
            // A width of 0 with a weight of 1 splits the row evenly among the five pickers.
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F));
        }
    }
}

/*
 * Binds the wake-lock explanation layout directly to the shared general settings model, so the
 * check box edits that model with no state kept here.
 */
package com.dradatro.android.pedometer.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Binder;

/**
 * Explains why the screen may have to stay on and holds the keep-screen-on check box, bound to the
 * general settings.
 */
public class WakeLockSettingsActivity extends Activity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        Binder.setAndBindContentView(this, R.layout.activity_wake_lock_settings, PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings());
    }
}

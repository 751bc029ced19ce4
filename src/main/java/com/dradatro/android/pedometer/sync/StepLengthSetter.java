/*
 * Runnable that stores a given step length in the general settings when run, which
 * updateStepLength schedules on the UI thread.
 */
package com.dradatro.android.pedometer.sync;

import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

final class StepLengthSetter implements Runnable {
    private final float stepLength;

    StepLengthSetter(float f) {
        this.stepLength = f;
    }

    @Override
    public final void run() {
        PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.set(Float.valueOf(this.stepLength));
    }
}

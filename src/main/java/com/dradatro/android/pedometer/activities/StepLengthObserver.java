/*
 * Reacts to any change of the observed property by calling ExternalLinkLauncher.updateStepLength
 * for the activity with true, then refreshing the "StepLength" preference summary; which property
 * changed is not checked.
 */
package com.dradatro.android.pedometer.activities;

import gueei.binding.IObservable;
import gueei.binding.Observer;

import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;

import java.util.Collection;

final class StepLengthObserver
    implements Observer
{

    final SettingsActivity activity;

    StepLengthObserver(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final void onPropertyChanged(IObservable iobservable, Collection collection)
    {
        ExternalLinkLauncher.updateStepLength(activity, true);
        SettingsActivity.updateSummary(activity, "StepLength");
    }
}

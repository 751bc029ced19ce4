/*
 * Wraps a call to the activity's updateConnectionState in a Runnable, so that refresh can be
 * handed to anything that runs Runnables.
 */
package com.dradatro.android.common.ui.activities;

final class PartnerRefreshRunnable implements Runnable {
    final PartnerSettingsActivity activity;

    PartnerRefreshRunnable(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void run() {
        this.activity.updateConnectionState();
    }
}

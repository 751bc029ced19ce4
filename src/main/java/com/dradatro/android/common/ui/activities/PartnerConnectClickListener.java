/*
 * Handles a tap on the partner connect control. The control is disabled first. A logged-in user
 * then toggles the JalriNo link, disconnecting if already connected and connecting otherwise, logs
 * the matching Flurry event and shows the progress bar. A user who is not logged in is sent to
 * LoginSelectionActivity instead.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.view.View;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.ViewModel;

final class PartnerConnectClickListener implements View.OnClickListener {
    final PartnerSettingsActivity activity;

    PartnerConnectClickListener(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        // The control is disabled on every tap, in both branches; this listener never re-enables
        // it.
        this.activity.connectContainer.setEnabled(false);
        if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn()) {
            if (PartnerSettingsActivity.isJalriNoConnected()) {
                PartnerSettingsActivity.disconnectJalriNo(this.activity);
                ApplicationStatus.getInstance().getProjectConfiguration().getTrackingReporter();
                ApplicationStatus.getInstance().getProjectConfiguration().getEventTracker();
                FlurryReporter.logMfpDisconnect();
            } else {
                PartnerSettingsActivity.connectJalriNo(this.activity);
                ApplicationStatus.getInstance().getProjectConfiguration().getTrackingReporter();
                ApplicationStatus.getInstance().getProjectConfiguration().getEventTracker();
                FlurryReporter.logMfpConnect();
            }
            // The progress bar is shown only on the logged-in path. The return keeps the
            // login-screen start and its event from also running.
            PartnerSettingsActivity.setProgressVisible(this.activity, this.activity.progressBar, true);
            return;
        }
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), LoginSelectionActivity.class));
        ApplicationStatus.getInstance().getProjectConfiguration().getTrackingReporter();
        ApplicationStatus.getInstance().getProjectConfiguration().getEventTracker();
        FlurryReporter.logLoginDradatro();
    }
}

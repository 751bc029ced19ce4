/*
 * Handles a partner web-service result whose success marks the JalriNo link disconnected,
 * refreshes the activity's connection state and hides its progress bar.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.callback.WebServiceCallback;

final class PartnerRequestCallback implements WebServiceCallback {
    final PartnerSettingsActivity activity;

    PartnerRequestCallback(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        PartnerSettingsActivity.setJalriNoDisconnected();
        PartnerSettingsActivity.refreshConnectionState(this.activity);
        PartnerSettingsActivity.setProgressVisible(this.activity, this.activity.progressBar, false);
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        // On error the connected flag is left unchanged, but the state is still refreshed and the
        // spinner hidden. The message is shown with a final argument of false, where
        // LinkAccountCallback passes true.
        AppLogger.error(this.activity.appId, null, exception);
        PartnerSettingsActivity.refreshConnectionState(this.activity);
        PartnerSettingsActivity.setProgressVisible(this.activity, this.activity.progressBar, false);
        PartnerSettingsActivity.showResultMessage(this.activity, i, false, false);
    }
}

/*
 * Handles the JalriNo API error callback by marking the link disconnected and updating the
 * connection state.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.util.logging.AppLogger;

final class PartnerUnlinkCallback implements com.jalrino.android.api.ErrorCallback {
    final PartnerSettingsActivity activity;

    PartnerUnlinkCallback(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void onError() {
        try {
            PartnerSettingsActivity.setJalriNoDisconnected();
            this.activity.updateConnectionState();
        } catch (Exception e) {
            AppLogger.error(this.activity.appId, null, e);
        } finally {
            PartnerSettingsActivity.setProgressVisible(this.activity, this.activity.progressBar, false);
            PartnerSettingsActivity.showResultMessage(this.activity, Integer.MIN_VALUE, true, true);
        }
    }
}

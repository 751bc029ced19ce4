/*
 * Finishes the linking step started by AccessTokenCallback. Success marks the JalriNo link
 * connected and failure marks it disconnected. In both cases the activity's connection state is
 * refreshed and its progress bar hidden. Success also logs the connect event through
 * FlurryReporter, and failure shows a result message.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.webservice.callback.WebServiceCallback;

final class LinkAccountCallback implements WebServiceCallback {
    final AccessTokenCallback parentCallback;

    LinkAccountCallback(AccessTokenCallback accessTokenCallback) {
        this.parentCallback = accessTokenCallback;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        PartnerSettingsActivity.setJalriNoConnected();
        PartnerSettingsActivity.refreshConnectionState(this.parentCallback.activity);
        PartnerSettingsActivity.setProgressVisible(this.parentCallback.activity, this.parentCallback.activity.progressBar, false);
        ApplicationStatus.getInstance().getProjectConfiguration().getTrackingReporter();
        ApplicationStatus.getInstance().getProjectConfiguration().getEventTracker();
        FlurryReporter.logMfpConnected();
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        PartnerSettingsActivity.setJalriNoDisconnected();
        PartnerSettingsActivity.refreshConnectionState(this.parentCallback.activity);
        PartnerSettingsActivity.setProgressVisible(this.parentCallback.activity, this.parentCallback.activity.progressBar, false);
        // The web-service code i is passed through as the message code. AccessTokenCallback uses a
        // fixed 500 instead when the request never starts.
        PartnerSettingsActivity.showResultMessage(this.parentCallback.activity, i, false, true);
    }
}

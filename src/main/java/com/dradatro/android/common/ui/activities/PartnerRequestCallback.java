package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.callback.WebServiceCallback;

/**
 * Result of a partner request; both outcomes hide the progress bar.
 */
final class PartnerRequestCallback implements WebServiceCallback {
    final PartnerSettingsActivity activity;

    PartnerRequestCallback(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        PartnerSettingsActivity.access$1100();
        PartnerSettingsActivity.access$700(this.activity);
        PartnerSettingsActivity.access$500(this.activity, this.activity.progressBar, false);
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        AppLogger.error(this.activity.appId, null, exception);
        PartnerSettingsActivity.access$500(this.activity, this.activity.progressBar, false);
        // Unlike the link failures, the last flag is false here.
        PartnerSettingsActivity.access$900(this.activity, i, false, false);
    }
}

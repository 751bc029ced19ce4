/*
 * Turns an access-token JSON response into the account-linking call. onSuccess reads the
 * "access_token" field, builds a connectMfp request from it and passes a LinkAccountCallback
 * chained to this object, which is how the next step reaches the activity held here.
 */
package com.dradatro.android.common.ui.activities;

import org.json.JSONObject;

import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.WebService2;

final class AccessTokenCallback implements com.jalrino.android.api.SuccessCallback {
    final PartnerSettingsActivity activity;

    AccessTokenCallback(PartnerSettingsActivity partnerSettingsActivity) {
        this.activity = partnerSettingsActivity;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        try {
            WebService2.connectMfp(WebserviceRequests.connectMfpRequest(jSONObject.getString("access_token")), new LinkAccountCallback(this));
        } catch (Exception e) {
            AppLogger.error(this.activity.appId, null, e);
            PartnerSettingsActivity.setProgressVisible(this.activity, this.activity.progressBar, false);
            PartnerSettingsActivity.showResultMessage(this.activity, 500, false, true);
        }
    }
}

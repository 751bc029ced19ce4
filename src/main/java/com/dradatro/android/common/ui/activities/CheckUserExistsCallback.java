/*
 * Decides, after the check-user-exists call, whether a Facebook sign-in continues as a login or as
 * a new registration. If the user is unknown, it calls onFacebookLoginCancelled and then
 * onFacebookRegistration with the profile, token and expiry. If the user is known, it enters an
 * action report and starts loginUser with a FacebookLoginRequest carrying the same token and
 * expiry. The login-selection activity is reached through owner.parentCallback, so the owning
 * FacebookMeCallback's parent must hold it.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.facebook.MeResponse;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.WebServiceCallback;

final class CheckUserExistsCallback implements WebServiceCallback {
    final FacebookMeCallback owner;
    private final Activity activity;
    private final String fbAccessToken;
    private final long fbAccessTokenExpirationDate;
    private final MeResponse meResponse;

    CheckUserExistsCallback(FacebookMeCallback facebookMeCallback, Activity activity, String str, long j, MeResponse meResponse) {
        this.owner = facebookMeCallback;
        this.activity = activity;
        this.fbAccessToken = str;
        this.fbAccessTokenExpirationDate = j;
        this.meResponse = meResponse;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        CheckUserExistResponse checkUserExistResponse = (CheckUserExistResponse) obj;
        AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), checkUserExistResponse.toString());
        // Null counts the same as false, so only an explicit true takes the login branch.
        if (checkUserExistResponse.getExists() == null || !checkUserExistResponse.getExists().booleanValue()) {
            // unknown Facebook user: continue with the registration
            LoginSelectionActivity.onFacebookLoginCancelled(this.owner.parentCallback.activity);
            this.owner.parentCallback.activity.onFacebookRegistration(this.meResponse, this.fbAccessToken, this.fbAccessTokenExpirationDate);
            return;
        }
        // The action entered here is left in FacebookLoginRequest.onFinished, which is why that
        // request is given this.activity.
        EventReporter.enterActionOnUiThread("App.Login.Facebook", this.activity);
        WebService2.loginUser(null, WebserviceRequests.loginFacebookUserRequest(this.fbAccessToken), new FacebookLoginRequest(this, this.owner.parentCallback.activity, this.fbAccessToken, this.fbAccessTokenExpirationDate, this.activity));
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        LoginSelectionActivity.onFacebookLoginCancelled(this.owner.parentCallback.activity);
        LoginSelectionActivity.showFBRegistrationError(this.owner.parentCallback.activity, "checkUserExists, errorcode: " + i, exception);
    }
}

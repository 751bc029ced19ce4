/*
 * Completes the login of an already-known Facebook user by extending LoginNetworkListener, passing
 * the token and expiry plus fixed flags to super. On success the base class handles the response
 * first, then the user's profile is requested with a MeResponseListener. On error,
 * onFacebookLoginCancelled runs on the login-selection activity before the base handling.
 * onFinished closes the action opened by CheckUserExistsCallback.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.util.login.LoginNetworkListener;
import com.dradatro.android.common.util.login.MeResponseListener;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.webservice.WebService2;

final class FacebookLoginRequest extends LoginNetworkListener {
    final CheckUserExistsCallback parentCallback;
    private final Activity activity;

    FacebookLoginRequest(CheckUserExistsCallback checkUserExistsCallback, Context context, String str, long j, Activity activity) {
        super(context, null, null, str, j, true, false, false, true);
        this.parentCallback = checkUserExistsCallback;
        this.activity = activity;
    }

    @Override
    protected final void putExtras(Intent intent) {
        // no extras needed
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        LoginSelectionActivity.onFacebookLoginCancelled(this.parentCallback.owner.parentCallback.activity);
        super.onError(i, exception, str);
    }

    @Override
    protected final boolean doShowErrorDialog() {
        return false;
    }

    @Override
    protected final void onFinished() {
        super.onFinished();
        EventReporter.leaveActionOnUiThread("App.Login.Facebook", this.activity);
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        // super.onSuccess runs first, so the getMe request starts only after the base class has
        // handled the login result.
        super.onSuccess(i, obj);
        WebService2.getMe(WebserviceRequests.meRequest(), new MeResponseListener(this.activity));
    }
}

/*
 * Adapts the shared login listener to show no error dialog and add no intent extras.
 */
package com.dradatro.android.pedometer.sync;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.util.login.LoginNetworkListener;

final class SyncLoginListener extends LoginNetworkListener
{
    SyncLoginListener(Context context, String email, String password, String fbAccessToken, long fbAccessTokenExpirationTime, boolean dradatroLogin) {
        // Passes the credentials and the login kind through; the four other flags given to the
        // parent are always false here.
        super(context, email, password, fbAccessToken, fbAccessTokenExpirationTime, false, dradatroLogin, false, false);
    }

    @Override
    protected final boolean doShowErrorDialog() {
        return false;
    }

    @Override
    protected final void putExtras(Intent intent) {
    }
    
}

/*
 * Runs on the thread that created it and turns the results of the token threads into the next step
 * or a final callback. Messages use what 0 or 1 for success or failure, and arg1 1 or 2 for the
 * request-token or access-token stage.
 */
package com.dradatro.android.pedometer.twitter;

import android.os.Handler;
import android.os.Message;

final class AuthHandler extends Handler {
    final TwitterApp owner;

    AuthHandler(TwitterApp twitterApp) {
        this.owner = twitterApp;
    }

    @Override
    public final void handleMessage(Message message) {
        // The owner's progress dialog is closed for every message, whatever the outcome.
        this.owner.dialog.dismiss();
        if (message.what == 1) {
            if (message.arg1 == 1) {
                this.owner.listener.onError("Error getting request token");
            } else {
                this.owner.listener.onError("Error getting access token");
            }
        } else if (message.arg1 == 1) {
            // A successful request-token stage passes on obj, which RequestTokenThread sets to the
            // URL returned by retrieveRequestToken.
            this.owner.fetchAccessToken((String) message.obj);
        } else {
            // Success of the access-token stage completes with an empty string.
            this.owner.listener.onComplete("");
        }
    }
}

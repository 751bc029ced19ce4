/*
 * Background step that fetches a request token and the authorization URL, registering the callback
 * URL that AuthWebViewClient watches for. It always reports to the owner's handler with arg1 1 for
 * this stage, what 0 on success or 1 on failure, and the URL as obj, which stays empty on failure.
 */
package com.dradatro.android.pedometer.twitter;

import android.os.Message;

import com.dradatro.android.common.util.logging.AppLogger;

final class RequestTokenThread extends Thread {
    final TwitterApp owner;

    RequestTokenThread(TwitterApp twitterApp) {
        this.owner = twitterApp;
    }

    @Override
    public final void run() {
        String str = "TwitterApp";
        int i = 1;
        String str2 = "";
        try {
            str2 = this.owner.oauth.retrieveRequestToken(this.owner.requestToken, "twitterapp://connect");
            i = 0;
            AppLogger.debug(str, "Request token url " + str2);
        } catch (Exception e) {
            AppLogger.debug(str, "Failed to get request token");
        }
        // Sent in both outcomes so that the handler closes the dialog and reports the result.
        Message obtainMessage = this.owner.handler.obtainMessage(i, 1, 0, str2);
        this.owner.handler.sendMessage(obtainMessage);
    }
}

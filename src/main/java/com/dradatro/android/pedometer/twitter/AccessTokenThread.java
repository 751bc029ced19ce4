/*
 * Background step that exchanges the authorized request token and verifier for an access token. It
 * builds the Twitter client, verifies the credentials to get the user's name, and stores both. It
 * then reports to the owner's handler with what 0 for success or 1 for failure, and arg1 2 to mark
 * the access-token stage.
 */
package com.dradatro.android.pedometer.twitter;

import twitter4j.User;
import twitter4j.auth.AccessToken;

import com.dradatro.android.common.util.logging.AppLogger;

final class AccessTokenThread extends Thread {
    final TwitterApp owner;
    private final String verifier;

    AccessTokenThread(TwitterApp twitterApp, String str) {
        this.owner = twitterApp;
        this.verifier = str;
    }

    @Override
    public final void run() {
        // Starts as failure and becomes 0 only after every step, including saving, has succeeded.
        int i = 1;
        try {
            this.owner.oauth.retrieveAccessToken(this.owner.requestToken, this.verifier);
            // Built from the token and secret held by requestToken after the retrieve call.
            this.owner.accessToken = new AccessToken(this.owner.requestToken.getToken(), this.owner.requestToken.getTokenSecret());
            this.owner.configureTwitter();
            User verifyCredentials = this.owner.twitter.verifyCredentials();
            this.owner.tokenStore.saveCredentials(this.owner.accessToken, verifyCredentials.getName());
            i = 0;
        } catch (Exception e) {
            AppLogger.debug("TwitterApp", "Error getting access token");
            e.printStackTrace();
        }
        // Always sent, on success and failure, so the handler can close the progress dialog.
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(i, 2, 0));
    }
}

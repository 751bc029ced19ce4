/*
 * Connects AuthDialog to TwitterApp: a completed redirect goes to handleRedirect, and any dialog
 * error becomes a fixed message to the owner's listener.
 */
package com.dradatro.android.pedometer.twitter;

final class PageAuthListener implements AuthCallback {
    final TwitterApp owner;

    PageAuthListener(TwitterApp twitterApp) {
        this.owner = twitterApp;
    }

    @Override
    public final void onComplete(String str) {
        this.owner.handleRedirect(str);
    }

    @Override
    public final void onError(String str) {
        this.owner.listener.onError("Failed opening authorization page");
    }
}

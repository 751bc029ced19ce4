/*
 * Watches navigation inside AuthDialog's web view. It reports the callback URL or a load error to
 * the dialog's listener and closes the dialog. It also drives the loading spinner and copies each
 * page title into the title bar.
 */
package com.dradatro.android.pedometer.twitter;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradatro.android.common.util.logging.AppLogger;

final class AuthWebViewClient extends WebViewClient {
    final AuthDialog dialog;

    AuthWebViewClient(AuthDialog authDialog) {
        this.dialog = authDialog;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        AppLogger.debug("Twitter-WebView", "Redirecting URL " + str);
        // The callback URL matches the one RequestTokenThread registers. Returning true stops the
        // web view from loading it.
        if (str.startsWith("twitterapp://connect")) {
            this.dialog.listener.onComplete(str);
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            return true;
        } else if (str.startsWith("authorize")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        AppLogger.debug("Twitter-WebView", "Page error: " + str);
        super.onReceivedError(webView, i, str, str2);
        // A load error ends the flow with the error description.
        this.dialog.listener.onError(str);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        AppLogger.debug("Twitter-WebView", "Loading URL: " + str);
        super.onPageStarted(webView, str, bitmap);
        // The spinner is shown only while the dialog itself is visible.
        if (this.dialog.isShowing()) {
            this.dialog.loadingDialog.show();
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        String title = this.dialog.webView.getTitle();
        if (title != null && title.length() > 0) {
            this.dialog.titleView.setText(title);
        }
        if (this.dialog.loadingDialog.isShowing()) {
            this.dialog.loadingDialog.dismiss();
        }
    }
}

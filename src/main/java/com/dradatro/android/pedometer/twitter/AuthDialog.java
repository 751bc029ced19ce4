/*
 * Dialog that shows the Twitter authorization page in a web view under a title bar. onCreate
 * builds the layout, attaches AuthWebViewClient, loads the URL and sizes the window by
 * orientation. AuthWebViewClient reaches back into listener, webView, titleView and loadingDialog
 * to report the result, update the title and show or hide the loading spinner. Those fields exist
 * only after onCreate has run.
 */
package com.dradatro.android.pedometer.twitter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.ui.layout.DradatroWebView;
import com.dradatro.android.pedometer.lite.R;

public final class AuthDialog extends Dialog {
    /**
     * -1 by -1 is MATCH_PARENT in both directions, so the web view fills the remaining layout.
     */
    static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(-1, -1);
    /**
     * Width and height in density-independent pixels, converted in onCreate.
     */
    static final float[] LANDSCAPE_SIZE;
    static final float[] PORTRAIT_SIZE;
    /**
     * Spinner shown while a page loads. AuthWebViewClient shows and dismisses it.
     */
    ProgressDialog loadingDialog;

    static {
        float[] r0 = new float[2];
        r0[0] = 460.0f;
        r0[1] = 260.0f;
        LANDSCAPE_SIZE = r0;
        r0 = new float[2];
        r0[0] = 280.0f;
        r0[1] = 420.0f;
        PORTRAIT_SIZE = r0;
    }

    private Context context;
    private LinearLayout layout;
    /**
     * Receives the redirect URL or an error from AuthWebViewClient.
     */
    final AuthCallback listener;
    private final String url;
    WebView webView;
    TextView titleView;

    public AuthDialog(Context context, String str, AuthCallback authCallback) {
        super(context);
        this.url = str;
        this.listener = authCallback;
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage(context.getString(R.string.loading));
        this.layout = new LinearLayout(getContext());
        this.layout.setOrientation(LinearLayout.VERTICAL);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.twitter);
        this.titleView = new TextView(getContext());
        this.titleView.setText("Twitter");
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.titleView.setBackgroundColor(-4466711);
        this.titleView.setPadding(6, 4, 4, 4);
        this.titleView.setCompoundDrawablePadding(6);
        this.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        this.layout.addView(this.titleView);
        this.webView = new DradatroWebView(getContext());
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        // The client reports the callback URL to listener and blocks navigation to other pages.
        this.webView.setWebViewClient(new AuthWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(this.url);
        this.webView.setLayoutParams(FULL_SIZE_PARAMS);
        this.layout.addView(this.webView);

        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        float f = getContext().getResources().getDisplayMetrics().density;
        // Portrait is chosen when the screen is narrower than it is tall.
        float[] fArr = defaultDisplay.getWidth() < defaultDisplay.getHeight() ? PORTRAIT_SIZE : LANDSCAPE_SIZE;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Portrait at density 2 gives
        // 560 by 840 pixels.
        addContentView(this.layout, new FrameLayout.LayoutParams((int) ((fArr[0] * f) + 0.5f), (int) ((f * fArr[1]) + 0.5f)));
    }
}

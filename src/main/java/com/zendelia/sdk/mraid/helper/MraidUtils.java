/*
 * Builds short JavaScript snippets that drive the mraid and non_mraid objects inside an ad WebView
 * and runs them as javascript: URLs. Most helpers format one call, such as mraid.setState or
 * mraid.fireEvent, and hand it to injectJs, which posts the load onto the WebView's thread so
 * callers on other threads can use it. loadMraidJs instead loads a script resource directly. The
 * other snippets call methods on the mraid object, so they only take effect after a script that
 * defines it has been loaded.
 */
package com.zendelia.sdk.mraid.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.zendelia.sdk.util.ResourceLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This Class provides methods for interaction with MRAID.JS
 */
public class MraidUtils {

    /**
     * State codes are sent to mraid.setState as bare numbers; STATE_EXPANDED, for example, injects
     * mraid.setState(3);.
     */
    protected static final int STATE_LOADING = 0;
    protected static final int STATE_HIDDEN = 1;
    protected static final int STATE_DEFAULT = 2;
    protected static final int STATE_EXPANDED = 3;
    protected static final int STATE_RESIZED = 4;


    /**
     * Reads the whole input stream line by line and returns it as a string.
     * The stream is closed afterwards.
     * 
     * @param is
     *            the input stream
     * @throws IOException
     *             if any IO exceptions
     * @return the read content
     * 
     */
    public static String convertStreamToString(InputStream is)
            throws IOException {

        String line = "";
        StringBuilder total = new StringBuilder();

        // Wrap a BufferedReader around the InputStream
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        try {
            // Read response until the end
            while ((line = rd.readLine()) != null) {
                // readLine strips line terminators, so each line gets a single \n back. A last
                // line without a terminator still gains one, and \r\n endings become \n.
                total.append(line + "\n"); // add all string
            }
        } finally {
            // Closing in finally means the stream is released even when readLine throws.
            is.close(); // close input stream
        }
        // Return full string
        return total.toString(); // return full string
    }

    public static void loadMraidJs(WebView webView) {
        String mraidjs = ResourceLoader.loadPlainTextResource("mraid.js");
        // A null resource skips loading. Because this call does not go through injectJs, the
        // caller has to be on the WebView's thread already.
        if (mraidjs != null) {
            webView.loadUrl("javascript:" + mraidjs);
        }
    }

    public static void checkReady(WebView webView) {
        // The state is set before ready fires, so ready handlers already read the default state.
        setState(STATE_DEFAULT, webView);
        fireEvent("ready", webView);
    }

    public static void setResizeStatus(WebView webView) {
        setState(STATE_RESIZED, webView);
    }

    public static void checkExpanded(WebView webView) {
        setState(STATE_EXPANDED, webView);
    }

    public static void setStateToDefault(WebView webView) {
        setState(STATE_DEFAULT, webView);
    }

    public static void setTiltVlaues(float azimuth, float pitch, float roll, WebView webView) {
        // Floats are written with Java's float-to-string rules, so 12.5 becomes '12.5' and very
        // small values can appear as '1.0E-5'.
        String js = "mraid.setTiltValues('" + azimuth + "','" + pitch + "','" + roll + "');";
        injectJs(js, webView);
    }

    public static void setScreenMaxSize(Context applicationContext, WebView webView, float statusBarHeight) {
        DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
        // The status bar height is subtracted from the screen height. For 1920 pixels and a 75
        // pixel bar this sends '1845.0', since the result is a float, while the width stays an int
        // such as '1080'.
        float screenHeightInPixels = (float) metrics.heightPixels - statusBarHeight;
        String js = "mraid.setAbsoluteSize('" + String.valueOf(metrics.widthPixels) + "','" + String.valueOf(screenHeightInPixels) + "');";
        injectJs(js, webView);
    }

    public static void setVolumeAndFireEvent(int percent, WebView webView) {
        // 40 percent gives mraid.setVolumeValue(40);. The value is set before volumeChange fires
        // so listeners read the new volume.
        String js = "mraid.setVolumeValue(" + String.valueOf(percent) + ");";
        injectJs(js, webView);

        fireEvent("volumeChange", webView);
    }

    public static void setDensity(Context applicationContext, WebView webView) {
        DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
        String js = "mraid.setDensity('" + String.valueOf(metrics.density) + "');";
        injectJs(js, webView);
    }

    public static void fireTiltEvent(WebView webView) {
        String js = "mraid.fireEvent('tiltChange');";
        injectJs(js, webView);
    }


    private static void setState(int state, WebView webView) {
        String js = "mraid.setState(" + String.valueOf(state) + ");";
        injectJs(js, webView);
    }

    private static void fireEvent(String event, WebView webView) {
        String js = "mraid.fireEvent('" + event + "');";
        injectJs(js, webView);
    }

    public static void hideCustomControls(WebView webView) {
        String js = "mraid.hideCustomControls();";
        injectJs(js, webView);
    }

    public static void injectJs(final String js, final WebView webView) {
        // post queues the Runnable on the WebView's UI thread, so injection works from sensor or
        // background threads, and snippets posted from one thread run in the order they were
        // posted.
        webView.post(new Runnable() {

            @Override
            public void run() {
                webView.loadUrl("javascript:" + js + "");
            }
        });
    }

    public static void injectStartDurationTimer(WebView webView) {
        // The guard skips the call when non_mraid has no startDurationTimer function.
        String id = "if (non_mraid.startDurationTimer) { non_mraid.startDurationTimer(); }";
        injectJs(id, webView);
    }

    public static void invalidateBody(WebView webView) {
        // Sets the body's opacity to 0.99, then after 10 milliseconds sets it to the page variable
        // body_opac_org, which the page itself has to define.
        String opacity = "var body = document.querySelector('body');" +
                "body.style.opacity = 0.99;" +
                "setTimeout(function() {" +
                    "body.style.opacity = body_opac_org;" +
                "}, 10);";
        injectJs(opacity, webView);
    }
}

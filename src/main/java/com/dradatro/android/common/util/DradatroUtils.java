/*
 * Static helpers for links and images. They fill in placeholders in server or store links, open a
 * link with an outside app, fetch a drawable over the network, and convert density-independent
 * pixels to pixels. Failures in opening or downloading are logged as warnings and are not thrown.
 */
package com.dradatro.android.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Link and image helpers.
 */
public class DradatroUtils {

	/**
	 * Fills the placeholders {base_url} (the links' host, a setting), {platform} and
	 * {app_feature_set} (the running edition) of a server's or store link.
	 */
	public static String processMobileUrl(Context context, String url) {
		if (url == null) {
			return null;
		}
		// Every occurrence of each placeholder is replaced, so in the lite edition
		// "{base_url}/app/{platform}" becomes the base setting followed by "/app/android".
		return url.replace("{base_url}", context.getString(R.string.store_link_base_url)).replace("{platform}", "android").replace("{app_feature_set}", PedometerStatus.getInstance().isPro() ? "pro" : "lite");
	}

	/**
	 * Opens a link in the browser (or the app that handles it); nothing happens when none can.
	 */
	public static void openUrl(Context context, String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The context may not be an Activity, and starting an activity from a plain context
		// without a new task throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppLogger.warn("dradatro.pedometer", "DradatroUtils::openUrl, no app for " + url);
		}
	}

	/**
	 * Loads an image from the network on the calling thread; null when it can't be loaded.
	 */
	public static Drawable downloadDrawable(String url) {
		try {
			final InputStream in = new URL(url).openStream();
			try {
				return Drawable.createFromStream(in, url);
			} finally {
				// The stream is closed even when decoding throws. Any exception, including a
				// malformed URL, ends in null.
				in.close();
			}
		} catch (Exception e) {
			AppLogger.warn("dradatro.pedometer", "DradatroUtils::downloadDrawable, " + e);
			return null;
		}
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}

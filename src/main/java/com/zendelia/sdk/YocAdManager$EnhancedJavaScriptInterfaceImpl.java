/*
 * Carries out video and layout requests from the ad's JavaScript for the owning YocAdManager by
 * writing its fields and changing its views. WebView calls these methods off the UI thread, so
 * each view change is posted to the WebView or run on the delegate Activity's UI thread.
 * setVideoSize and setVideoPosition only store values. expandVideo saves the video's layout params
 * before enlarging it, and resetVideo later restores them with the stored position rule. On
 * Android before Honeycomb, only these and the playAndStop injection have any effect.
 */
package com.zendelia.sdk;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.mraid.EnhancedJavaScriptInterface;
import com.zendelia.sdk.mraid.helper.MraidUtils;

import java.util.Arrays;

/**
 * Implements enhanced capabilities of the JavaScriptInterface, relating to video playback (currently).
 */
class YocAdManager$EnhancedJavaScriptInterfaceImpl implements EnhancedJavaScriptInterface {

	RelativeLayout.LayoutParams _videoParams;
	final YocAdManager owner;

	YocAdManager$EnhancedJavaScriptInterfaceImpl(YocAdManager adManager) {
		owner = adManager;
	}

	@Override
	@JavascriptInterface
	public void setLandingPageURLs(String urls) {
		if (urls != null && urls.length() > 0) {
			// Splits on a literal pipe, so "a|b" becomes [a, b]; null or empty input keeps the
			// previous list.
			owner._landingPageURLs = Arrays.asList(urls.split("\\|"));
		}
	}

	@Override
	@JavascriptInterface
	public void startVideoPlayback() {
		// Posted to the WebView's thread because script injection must not run on the bridge
		// thread that invokes this method.
		owner.webView.post(new Runnable() {

			@Override
			public void run() {
				// Both the 'ended' and 'pause' events call the page's videoEnded, so pausing is
				// reported the same way as finishing.
				MraidUtils
						.injectJs(
								"var videoEnded;var video = document.querySelector('video');"
										+ "if(video){"
										+ "video.play();"
										+ "video.addEventListener('ended', function(e){"
										+ "videoEnded();"
										+ "}, false);"
										+ "video.addEventListener('pause', function() {"
										+ "videoEnded();"
										+ "}, false);"
										+ "}", owner.webView);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void expandToFullscreen() {
		// Only for interstitials: let the container wrap a screen-sized webView.
		if (owner.width == 1 || owner.height == 1) {
			((Activity) owner.delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (owner.parentYocView != null) {
						// The WebView takes the full display size in pixels while the container
						// wraps it, so the container grows to the screen.
						DisplayMetrics displayMetrics = owner.delegate.getResources().getDisplayMetrics();
						ViewGroup.LayoutParams lp = owner.parentYocView.getLayoutParams();
						lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						owner.parentYocView.setLayoutParams(lp);
						owner.webView.setLayoutParams(new RelativeLayout.LayoutParams(
								displayMetrics.widthPixels, displayMetrics.heightPixels));
					}
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void setVideoSize(String videoWidth, String videoHeight) {
		try {
			// Converts from the creative's units to pixels with the owner's density and truncates;
			// "320.5" at density 2.0 becomes 641.
			owner._videoWidth = (int) (Float.parseFloat(videoWidth) * owner._density);
			owner._videoHeight = (int) (Float.parseFloat(videoHeight) * owner._density);
		} catch (NumberFormatException | NullPointerException e) {
			// A size that is no number, or none, leaves the video size as it was.
		}
	}

	@Override
	@JavascriptInterface
	public void setVideoPosition(String toAt) {
		// Null or "top" aligns to the top and "middle" centers; any other value, including unknown
		// ones, aligns to the parent bottom. resetVideo applies the rule later.
		if (toAt == null || toAt.equals("top")) {
			owner._vidCenterRule = RelativeLayout.ALIGN_TOP;
		} else if (toAt.equals("middle")) {
			owner._vidCenterRule = RelativeLayout.CENTER_VERTICAL;
		} else {
			owner._vidCenterRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
		}
	}

	@Override
	@JavascriptInterface
	public void expandVideo() {
		// In case of API 10 and lower we need to do a fix for video (it is too small).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) owner.delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (owner.mVideo != null) {
						DisplayMetrics metrics = owner.delegate.getResources().getDisplayMetrics();
						// Preserve current params so they can be restored later.
						if (owner.mVideo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
							// The copy is kept in _videoParams so resetVideo can put the original
							// size back after the full-screen layout below replaces it.
							_videoParams = new RelativeLayout.LayoutParams(
									(ViewGroup.MarginLayoutParams) owner.mVideo.getLayoutParams());
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									metrics.widthPixels, metrics.heightPixels);
							params.addRule(RelativeLayout.CENTER_VERTICAL);
							owner.mVideo.setLayoutParams(params);
						}
					}
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void resetVideo() {
		// Reset video to defaults.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			((Activity) owner.delegate).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Uses the params saved by expandVideo, so expandVideo must have run first;
					// the position chosen by setVideoPosition is added on restore.
					_videoParams.addRule(owner._vidCenterRule);
					owner.mVideo.setLayoutParams(_videoParams);
				}
			});
		}
	}

	@Override
	@JavascriptInterface
	public void setDeviceVolume(String volume) {
		MediaVolumeManager.getInstance().setDeviceVolume(Float.parseFloat(volume));
	}

	@Override
	@JavascriptInterface
	public void disableNativeControls(final String controlsDisabledValue) {
		((Activity) owner.delegate).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty value disables the native controls on Android 2.3 and lower.
				// Enabling them again is not implemented.
				if (controlsDisabledValue != null && controlsDisabledValue.trim().isEmpty()) {
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
						if (owner.mVideo != null) {
							owner.mVideo.setMediaController(null);
						}
					}
				}
			}
		});
	}

	@Override
	@JavascriptInterface
	public void startVideoWithoutPlayback() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Only on pre-Honeycomb devices, and only if the page defines playAndStop.
			MraidUtils.injectJs("if(playAndStop){ playAndStop(); }", owner.webView);
		}
	}
}

/*
 * A WebChromeClient installed on each ad WebView by setupWebView. It silences console output and
 * takes over fullscreen video. When the WebView hands over a fullscreen frame whose focused child
 * is a VideoView, that VideoView is moved into the ad container beside the WebView, sized, wired
 * to the creative's JavaScript and started. The owner fields mVideo, mediaController and
 * _videoViewCallback are written here. The layout hints _vidCenterRule, _videoWidth and
 * _videoHeight are read here; they were set earlier by the JavaScript bridge. onHideCustomView
 * undoes the move.
 */
package com.zendelia.sdk;

import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zendelia.sdk.mraid.helper.MraidUtils;
import com.zendelia.sdk.util.ResizeAnimation;

/** < Helper class implementing WebChromeClient to aid with the process of playing videos on pre-honeycomb Android; it also suppresses JS console logging. Needs access to current {@link YocAdManager} for accessing its attributes. */
class YocAdManager$CustomWebChromeClient extends WebChromeClient {

	final YocAdManager owner;

	YocAdManager$CustomWebChromeClient(YocAdManager owner) {
		this.owner = owner;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Returning true marks every console message as handled, so nothing from the creative
		// reaches the log.
		return true;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
							 JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onShowCustomView(final View fsView, final CustomViewCallback callback) {
		super.onShowCustomView(fsView, callback);
		// The callback is kept even when no VideoView is found; videoComplete later calls
		// onCustomViewHidden on it.
		owner._videoViewCallback = callback;
		if (fsView instanceof FrameLayout) {
			FrameLayout fsViewGroup = (FrameLayout) fsView;
			// On some older deprecated phones it may be other than
			// VideoView.
			if (fsViewGroup.getFocusedChild() instanceof VideoView) {
				owner.mVideo = (VideoView) ((FrameLayout) fsView).getFocusedChild();

				// The default controller is dropped here on API 11 and above, but a new
				// MediaController is attached further down on every version.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
					// Remove default seek bar.
					owner.mVideo.setMediaController(null);
				}

				// Remove the default click listener so that the center
				// of the screen doesn't pause/start video.
				owner.mVideo.setOnClickListener(null);

				// Remove VideoView from fullscreen focus.
				fsViewGroup.removeView(owner.mVideo);

				// Add VideoView to ad view below active area.
				((ViewGroup) owner.webView.getParent()).addView(owner.mVideo);
				// The cast relies on the WebView's parent producing RelativeLayout.LayoutParams
				// for the view just added to it.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.mVideo
						.getLayoutParams();
				// _vidCenterRule comes from setVideoPosition: ALIGN_TOP by default,
				// CENTER_VERTICAL for "middle", and ALIGN_PARENT_BOTTOM for any other value.
				params.addRule(owner._vidCenterRule);

				owner.mVideo.setLayoutParams(params);

				owner.mVideo
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// Call JS videoEnded() to propagate the finished video
								// event.
								MraidUtils.injectJs(
										"if(videoEnded){videoEnded()}",
										owner.webView);
							}
						});

				owner.mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Report the error to the creative instead of showing the
						// native error dialog.
						owner.mVideo.post(new Runnable() {
							@Override
							public void run() {
								String videoId = (owner.mVideo != null) ? String.valueOf(owner.mVideo.getId()) : "";
								MraidUtils.injectJs("var vid = document.querySelector('video');  "
										+ "if(vid && vid.error) { videoMediaError(-1, '" + videoId + "'); "
										+ "} else { videoMediaError(0, '" + videoId
										+ "'); }", owner.webView);
							}
						});
						// With true, the framework does not also invoke the completion listener,
						// so the creative does not get videoEnded for a failed video.
						return true; // The error has been handled.
					}
				});
				// Keep video controls resetting only for pre-Honeycomb.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB &&
						owner.mVideo != null) {
					// Applies only before API 11. A banner's video starts at height 0 and the
					// WebView's width so it can be grown by animation; an interstitial's video
					// takes the pixel size sent through setVideoSize.
					ViewGroup.LayoutParams lp = owner.mVideo.getLayoutParams();
					if (owner._autoScaleEnabled) {
						lp.height = 0; // 0 Starting dimension for video so
						// it can be animated.
						lp.width = owner.webView.getLayoutParams().width;
						owner.mVideo.setLayoutParams(lp);

						// This will be used in case if the Ad has gone
						// to resized mode while playing video.
						if (owner.state == "resized") {
							// _expandedWidth holds the unscaled resize height from resizeOpen. For
							// example, 250 with _scaleFac 1.5 animates the video to 375 px high
							// over 700 ms.
							Animation anim = new ResizeAnimation(owner.mVideo,
									(int) (owner._expandedWidth * owner._scaleFac),
									owner.webView.getLayoutParams().width);

							anim.setDuration(700);
							owner.mVideo.startAnimation(anim);
						}
					} else {
						lp.height = owner._videoHeight;
						lp.width = owner._videoWidth;
						owner.mVideo.setLayoutParams(lp);
					}
				}

				// owner.delegate serves as the context; it is the same Context passed to the
				// manager's constructor.
				owner.mediaController = new MediaController(owner.delegate);
				owner.mVideo.setMediaController(owner.mediaController);
				owner.mVideo.start();

				// Show controls over video on prepare.
				owner.mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						// A timeout of 0 keeps the controller shown until something hides it.
						owner.mediaController.show(0); // Indefinitely.
						MraidUtils.injectStartDurationTimer(owner.webView);
					}

				});
			}
		}
	}

	@Override
	public void onHideCustomView() {
		// Only acts when a video was captured: the VideoView is taken out of the ad container and
		// stopped if it is still playing.
		if (owner.mVideo != null) {
			ViewGroup container = ((ViewGroup) owner.webView.getParent());
			// Remove the VideoView from the ad container.
			container.removeView(owner.mVideo);
			if (owner.mVideo.isPlaying()) {
				owner.mVideo.stopPlayback();
			}
		}
	}

}

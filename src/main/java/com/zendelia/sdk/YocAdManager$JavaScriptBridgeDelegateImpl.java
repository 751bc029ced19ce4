/*
 * Handles the ad creative's MRAID-style requests for a YocAdManager, mostly by changing the
 * owner's fields and views on the delegate Activity's UI thread. The owner's state string connects
 * the calls: expand sets "expanded", resizeOpen sets "resized", and close picks its teardown path
 * from that state, returning an expanded ad to "default". Several setters only store values that
 * later calls read: useCustomClose and setMraidViewProperties feed expand,
 * setExitApplicationAlertData feeds openInBrowser, and resizeClose stores the trigger values that
 * resizeOpen reads. It also acts as the heading manager's delegate after enableOrientationSensor
 * and forwards tilt values to the WebView.
 */
package com.zendelia.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zendelia.location.YOCHeadingManager;
import com.zendelia.location.YocLocationDelegate;
import com.zendelia.sdk.adview.LandingPageView;
import com.zendelia.sdk.mraid.JavaScriptBridgeDelegate;
import com.zendelia.sdk.mraid.MraidView;
import com.zendelia.sdk.mraid.helper.MraidUtils;
import com.zendelia.sdk.util.ResizeAnimation;
import com.zendelia.sdk.util.ThirdPartyLaunch;
import com.zendelia.sdk.util.URLUtil;
import com.zendelia.sdk.view.context.ViewContext;

import java.util.HashMap;

/** < Implementation of JavaScriptBridge interface with delegate callbacks. Added here because they need access to current ad manager. */
class YocAdManager$JavaScriptBridgeDelegateImpl implements YocLocationDelegate, JavaScriptBridgeDelegate {

	final YocAdManager owner;

	YocAdManager$JavaScriptBridgeDelegateImpl(YocAdManager adManager) {
		owner = adManager;
	}

	@Override
	public void openRichMediaAdOverlay(String unescapedURL)
	{
		// The delegate context is the hosting activity.
		Activity activity = (Activity) (owner.delegate);
		// The URL is decoded on the calling thread, and the final copy is handed to the UI-thread
		// runnable.
		final String decURL = URLUtil.decodeUrl(unescapedURL);
		// Run these sensible layout operations on the main UI thread.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Only one overlay is created; while mrdView exists, later calls do nothing.
					if (owner.mrdView == null)
					{
						owner.mrdView = new MraidView(owner.delegate);
						owner.mrdView.loadAdFromUrl(decURL);
						DisplayMetrics metrics = owner.delegate.getResources().getDisplayMetrics();
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								metrics.widthPixels, metrics.heightPixels);
						owner.parentYocView.addView(owner.mrdView, lp);
						// Both clients below only call super, so default WebView behavior applies
						// to the overlay.
						owner.mrdView.setWebChromeClient(new WebChromeClient()
						{

							@Override
							public boolean onJsAlert(WebView view, String url,
													 String message, JsResult result)
							{
								return super
										.onJsAlert(view, url, message, result);
							}

							@Override
							public boolean onConsoleMessage(ConsoleMessage consoleMessage)
							{
								return super.onConsoleMessage(consoleMessage);
							}
						});
						owner.mrdView.setWebViewClient(new WebViewClient()
						{

							public boolean shouldOverrideUrlLoading(
									WebView view, String url)
							{
								return super.shouldOverrideUrlLoading(view, url);
							}

							public void onPageFinished(WebView view, String url)
							{
								super.onPageFinished(view, url);
							}
						});
					}
				}
				catch (Exception e)
				{
					// Any failure while building the overlay is reported as an ad-loading failure,
					// with the exception message, instead of being thrown.
					owner._actionTrackerImpl.onAdLoadingFailed(owner, e.getMessage(), false);
				}
			}
		});
	}

	/**
	 * This method will close the full screen advertisement
	 */
	@Override
	public void close()
	{
		Activity activity = (Activity) owner.delegate;
		// Each state has its own teardown path; a state not listed here makes close do nothing.
		if (owner.state.equals("expanded"))
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The native close button is removed and the page's state is reset after
					// closeExpandedAd, so the creative sees "default" only after the layout is
					// restored.
					owner.closeExpandedAd();

					if (owner.closeButton != null)
					{
						owner.parentYocView.removeView(owner.closeButton);
						owner.closeButton = null;
					}

					MraidUtils.setStateToDefault(owner.webView);
					owner.state = "default";
				}
			});
		}
		else if (owner.state.equals("resized"))
		{
			// Passes "true" as the height argument, whereas resizeClose passes the creative's
			// height.
			owner.closeResizedAd("true");
		}
		else if (owner.state.equals("default"))
		{
			activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// If video playback is ongoing, attempt to stop it.
					owner.pause();

					// Only hides the WebView, as the comment below explains, so the creative can
					// be shown again later.
					owner.webView.setVisibility(View.GONE);

					if (owner.closeButton != null)
					{
						owner.parentYocView.removeView(owner.closeButton);
						owner.closeButton = null;
					}

					// Do not remove the webView here, or we cannot reinject
					// creative later and consequently resuming playing video.
					ViewGroup.LayoutParams lp = owner.parentYocView.getLayoutParams();
					// Reset the parent view, in case ad was interstitial
					// (parent was 1:1).
					lp.width = lp.height = 0;

					// Stops the heading updates started by enableOrientationSensor.
					YOCHeadingManager.getInstance().stopRequestingHeading();

					// Only call interstitial closing if current ad is an interstitial.
					if (owner.width == 1 && owner.height == 1) {
						owner.adActionTracker.onInterstitialClosed();
					}
				}
			});
		}
	}

	/**
	 * This method will open the landing page in a browser
	 */
	@Override
	public void openInBrowser(final String url)
	{
		// Uses the current context from ViewContext rather than the owner's delegate for both the
		// dialog and the browser launch.
		final Context currentContext = ViewContext.getInstance().getCurrentContext();
		// If alert text was set through setExitApplicationAlertData, the user must confirm first;
		// tracking and launch happen only on OK, and cancel just dismisses the dialog.
		if (owner.shouldShowAlert) {
			AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
			builder.setTitle(owner.alertData.get("title"));
			builder.setMessage(owner.alertData.get("text"));
			builder.setPositiveButton(owner.alertData.get("ok"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Notify current implementation of landing page opening (in browser).
					owner.adActionTracker.onLandingPageOpened(true);
					ThirdPartyLaunch.openURLInBrowser(URLUtil.decodeUrl(url), currentContext);
				}
			});
			builder.setNegativeButton(owner.alertData.get("cancel"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		} else {
			// Notify current implementation of landing page opening (in browser).
			owner.adActionTracker.onLandingPageOpened(true);
			ThirdPartyLaunch.openURLInBrowser(URLUtil.decodeUrl(url), currentContext);
		}
	}

	/**
	 * This method will open the landing page in an in-app browser
	 */
	@Override
	public void openInAppView(final String unescapedURL)
	{
		Activity activity = (Activity) owner.delegate;
		final String decURL = URLUtil.decodeUrl(unescapedURL);
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Use this to take up all space.
				final RelativeLayout layout = new RelativeLayout(owner.delegate);
				layout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

				// Each call creates a new LandingPageView and replaces the owner's reference to
				// it.
				owner.landingPageView = new LandingPageView(owner.delegate);
				owner.landingPageView.loadUrl(decURL);
				owner.landingPageView
						.setOnCloseButtonClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Removing and notifying only while the wrapper is still attached
								// means a second tap does not report a second close.
								ViewParent parent = layout.getParent();
								if (parent != null)
								{
									((ViewGroup) parent).removeView(layout);
									// Notify current implementation of landing page closing.
									owner.adActionTracker.onLandingPageClosed();
								}
							}
						});
				DisplayMetrics metrics = owner.delegate.getResources()
						.getDisplayMetrics();

				// Setting the layout parameters for landing page.
				int titleBarHeight = owner.getTitleBarHeight();
				int statusBarHeight = owner.getStatusBarHeight();
				// Pushes the page below the status and title bars; a 1920 px display with a 72 px
				// status bar and a 96 px title bar gives offset 168, height 1752 and top margin
				// 168.
				final int heightOffset = statusBarHeight + titleBarHeight;

				final ViewGroup decorView = (ViewGroup) ((Activity) owner.delegate)
						.getWindow().getDecorView();

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, metrics.heightPixels - heightOffset);
				lp.topMargin = heightOffset;
				owner.landingPageView.setLayoutParams(lp);
				layout.addView(owner.landingPageView);
				// Adding the wrapper to the window's decor view places it above the app's whole
				// content, not just inside the ad container.
				decorView.addView(layout);
				layout.bringToFront();

				// Notify current implementation of landing page opening (in webView).
				owner.adActionTracker.onLandingPageOpened(false);
			}
		});
	}

	@Override
	public void useCustomClose(String _custClose)
	{
		owner.mUseCustomClose = _custClose;
	}

	@Override
	public void enableOrientationSensor()
	{
		YOCHeadingManager hM = YOCHeadingManager.getInstance();
		hM.setDelegate(this);
		hM.startRequestingHeading();
	}

	@Override
	public void resizeClose(String mHeight, String closeEventPosition,
							String mWidth, String offsetX, String creativeTriggerHeight,
							String hasstandardTrigger)
	{

		Activity activity = (Activity) owner.delegate;

		// These values are stored on the calling thread before the close is posted; resizeOpen
		// reads the trigger values later.
		owner.adPosition = closeEventPosition;
		owner._creativeTriggerHeight = creativeTriggerHeight;
		owner._hasStandardTrigger = hasstandardTrigger;

		activity.runOnUiThread(new ResizeCloseRunnable(mHeight));
	}

	// To perform resize close on main thread.
	class ResizeCloseRunnable implements Runnable
	{
		String _mHeight;

		ResizeCloseRunnable(String mHeight)
		{
			_mHeight = mHeight;
		}

		@Override
		public void run()
		{
			owner.closeResizedAd(_mHeight);
		}
	}

	@Override
	public void resizeOpen(String mWidth, final String closeEventPosition,
						   final String closePos, String offsetX, final String mHeight)
	{

		Activity activity = (Activity) owner.delegate;

		owner.adPosition = closeEventPosition;

		// Saving these two values for later referance.
		owner.beforeExpandContWidth = owner.parentYocView.getLayoutParams().width;
		owner.beforeExpandContHeight = owner.parentYocView.getLayoutParams().height;

		int extraHeight = 0;

		// The extra trigger height is 0 only when both trigger values are set and
		// _hasStandardTrigger is "false" or "0"; in every other case, including unset values, it
		// is 20.
		if (!(owner._hasStandardTrigger == null || owner._creativeTriggerHeight == null)
				&& (owner._hasStandardTrigger.equals("false") || owner._hasStandardTrigger
				.equals("0")))
		{
			extraHeight = 0;
		}
		else
		{
			extraHeight = 20;// 20 is the standard height of the sliding
			// trigger
		}

		final int extHeight = extraHeight;// we need a final variable in the
		// below runnable

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// For example, with mHeight "50", the 20 trigger pixels and _scaleFac 1.5, the
				// result is (50 + 20) * 1.5 = 105.
				int finalHeight = (int) ((Integer.valueOf(mHeight) + extHeight) * owner._scaleFac);
				ResizeAnimation anim = new ResizeAnimation(owner.webView, finalHeight,
						owner.webView.getLayoutParams().width);
				anim.setDuration(700);
				// The listener receives both close positions so it can place the close button when
				// the animation ends.
				anim.setAnimationListener(owner.new ResizeAnimAdListener(closePos, closeEventPosition));
				owner.webView.startAnimation(anim);
				owner._expandedWidth = Integer.valueOf(mHeight);
				// For API 10 or lower version animate video as well.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB &&
						owner.mVideo != null)
				{
					// The video height leaves out the trigger height, so with the example values
					// the video grows to 75 while the WebView grows to 105.
					Animation videoAnim = new ResizeAnimation(owner.mVideo, (int) (owner._expandedWidth * owner._scaleFac),
							owner.webView.getLayoutParams().width);
					videoAnim.setDuration(700);
					owner.mVideo.startAnimation(videoAnim);
				}
				MraidUtils.setResizeStatus(owner.webView);
				// The state changes as soon as the animation starts, not when it ends.
				owner.state = "resized";
			}
		});
	}

	@Override
	public void setCloseButtonPosition(final String customClosePos)
	{
		((Activity) owner.delegate).runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				// Re-create the close button at the new position.
				if (owner.closeButton != null)
				{
					owner.parentYocView.removeView(owner.closeButton);
					owner.closeButton = null;
				}
				// The last argument is true only for an expanded ad; the owner's stored ad
				// position is reused each time.
				if (owner.state.equals("expanded"))
				{
					owner.addCloseButton(customClosePos, owner.adPosition, true);
				}
				else
				{
					owner.addCloseButton(customClosePos, owner.adPosition, false);
				}
			}
		});
	}

	@Override
	public void setExitApplicationAlertData(String alertID, String title,
											String text, String cancelButtonText, String okButtonText)
	{
		owner.shouldShowAlert = true;
		// Each call replaces the whole map; alert data is not merged across calls.
		owner.alertData = new HashMap<String, String>();
		owner.alertData.put("title", title);
		owner.alertData.put("text", text);
		owner.alertData.put("cancel", cancelButtonText);
		owner.alertData.put("ok", okButtonText);
	}

	@Override
	public void setMraidViewProperties(String width, String height,
									   String offsetX, String offsetY, String closePosition)
	{
		// Of the values passed in, only the close position is kept; expand reads it when it adds
		// the close button.
		owner.mraidData = new HashMap<String, String>();
		owner.mraidData.put("closeButtonPosition", closePosition);
	}

	@Override
	public void setExpandProperties(String width, String height,
									String useCustomClose, String customModal, String lockOrientation)
	{
		owner.expandProperties = new HashMap<String, String>();
		owner.expandProperties.put("width", width);
		owner.expandProperties.put("height", height);
		owner.expandProperties.put("useCustomClose", useCustomClose);
		// The customModal value is stored under the key "isModal".
		owner.expandProperties.put("isModal", customModal);
		owner.expandProperties.put("lockOrientation", lockOrientation);
	}

	/**
	 * This method will expand the ad
	 */
	@Override
	public void expand()
	{
		((Activity) owner.delegate).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				// Records the container size before it is set to fill its parent.
				owner.beforeExpandContWidth = owner.parentYocView.getLayoutParams().width;
				owner.beforeExpandContHeight = owner.parentYocView.getLayoutParams().height;

				DisplayMetrics metrics = owner.delegate.getResources()
						.getDisplayMetrics();

				RelativeLayout.LayoutParams lLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				owner.parentYocView.setLayoutParams(lLp);

				RelativeLayout.LayoutParams wLp = new RelativeLayout.LayoutParams(
						metrics.widthPixels, metrics.heightPixels);
				owner.webView.setLayoutParams(wLp);
				owner.webView.bringToFront();

				if (owner.closeButton == null)
				{
					// A close button is added only when mUseCustomClose equals exactly "false";
					// any other value leaves closing to the creative.
					if (owner.mUseCustomClose
							.equals("false"))
					{
						owner.addCloseButton(
								owner.mraidData
										.get("closeButtonPosition"),
								"", true);
					}
				}
				else
				{
					owner.closeButton.setVisibility(View.VISIBLE);
					owner.closeButton.bringToFront();
				}
				// The page is told about the expansion only after the layout has changed, so it
				// sees the new size.
				MraidUtils.checkExpanded(owner.webView);
				owner.state = "expanded";
			}
		});
	}

	@Override
	public void orientationChnaged(float z, float x, float y)
	{
		// The tilt values must be set before the event fires so that listeners read the new
		// values.
		MraidUtils.setTiltVlaues(z, x, y, owner.webView);
		MraidUtils.fireTiltEvent(owner.webView);
	}
}

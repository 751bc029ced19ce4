/*
 * The public entry point. It owns a container view holding the ad WebView, requests ad HTML from a
 * URL built from the location code, and renders it with an injected viewport scale. Requests are
 * Runnables on a Handler that share a budget of 5 tries. The response path (ActionTrackerImpl) and
 * the size path (the container callback) both lead to setupWebView, which needs the HTML and the
 * container size. setupWebView replaces the WebView on each load, and its onPageFinished sizes the
 * view through setLayoutParams. Inner helper classes read and write this class's package-private
 * fields directly.
 */
package com.zendelia.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zendelia.sdk.adview.LandingPageView;
import com.zendelia.sdk.adview.YocAdView;
import com.zendelia.sdk.adview.YocAdView$YocAdViewListener;
import com.zendelia.sdk.adview.YocAdViewContainer;
import com.zendelia.sdk.adview.YocAdViewContainer$Callback;
import com.zendelia.sdk.connection.BaseNetworkManager;
import com.zendelia.sdk.connection.helper.RequestCreator;
import com.zendelia.sdk.exc.YocSDKException;
import com.zendelia.sdk.media.MediaVolumeManager;
import com.zendelia.sdk.mraid.JavaScriptInterface;
import com.zendelia.sdk.mraid.MraidView;
import com.zendelia.sdk.mraid.helper.MraidUtils;
import com.zendelia.sdk.util.AdSize;
import com.zendelia.sdk.util.ResizeAnimation;
import com.zendelia.sdk.util.URLUtil;
import com.zendelia.sdk.view.category.ActionTracker;
import com.zendelia.sdk.view.category.AdActionTracker;
import com.zendelia.sdk.view.category.IdleAdActionTracker;
import com.zendelia.sdk.view.context.ViewContext;
import com.zendelia.targeting.YOCAdTargeting;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows YOC ads, opens YOC landing page and other browser(s) if
 * programmed from the server
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class YocAdManager {

	private String _serverURL;
	private JavaScriptInterface jsInterface;
	/**
	 * Cast to Activity in many places, so it must be an Activity for runOnUiThread, window and
	 * title-bar calls.
	 */
	Context delegate;
	/**
	 * Ad size in dp as configured; 1x1 marks an interstitial.
	 */
	Integer height;
	Integer width;
	private HashMap<String, String> _customTrgtParams;
	/**
	 * After setLayoutParams, this holds px per creative dp: the fit factor times the density. For
	 * example, an unscaled banner at density 2.0 gives 2.0.
	 */
	double _scaleFac;
	/**
	 * Shared between request tasks, network callbacks and the container callback.
	 */
	volatile String _adHTML;
	volatile Runnable _lastRequestTask;
	/**
	 * Reset to 5 by refresh and decremented once per failed try.
	 */
	volatile int _remainingTries;

	YocAdViewContainer parentYocView;
	YocAdView webView;
	LandingPageView landingPageView;
	MraidView mrdView;
	VideoView mVideo;
	WebChromeClient.CustomViewCallback _videoViewCallback;
	MediaController mediaController;
	final float _density;
	/**
	 * The container's params before an expand or resize, restored on close; they may hold
	 * WRAP_CONTENT.
	 */
	int beforeExpandContHeight, beforeExpandContWidth;
	/**
	 * Holds the unscaled resize height from resizeOpen, not a width.
	 */
	int _expandedWidth;
	String _creativeTriggerHeight, _hasStandardTrigger;
	ActionTracker actionTrackerDelegate = null;
	/**
	 * Null until the first onPageFinished; close() compares it with equals.
	 */
	String state;
	List<String> _landingPageURLs;
	Map<String, String> expandProperties;
	Map<String, String> mraidData;
	ImageButton closeButton;
	String closeButtonPosition;
	/**
	 * "true" by default, meaning no native close button unless the creative sends "false".
	 */
	String mUseCustomClose = "true";
	/**
	 * Which edge the ad sits on ("top" or "bottom"); it picks close-button margins and container
	 * alignment.
	 */
	String adPosition = "top";
	/**
	 * False only for 1x1 interstitials; there the WebView fills the display and no fitting is
	 * done.
	 */
	boolean _autoScaleEnabled;
	int _vidCenterRule = RelativeLayout.ALIGN_TOP;
	/**
	 * Bound to the looper of the thread that constructed the manager; every request task runs
	 * there.
	 */
	Handler _handler = new Handler();
	Map<String, String> alertData = null;
	Boolean shouldShowAlert = false;

	private YocAdViewContainer$Callback _containerCallbackImpl = new YocAdManager$YocAdViewContainerCallbackImpl(this);
	private YocAdManager$EnhancedJavaScriptInterfaceImpl _enhancedJSInfImpl = new YocAdManager$EnhancedJavaScriptInterfaceImpl(this);
	YocAdManager$JavaScriptBridgeDelegateImpl _jsBridgeImpl = new YocAdManager$JavaScriptBridgeDelegateImpl(this);
	YocAdManager$ActionTrackerImpl _actionTrackerImpl = new YocAdManager$ActionTrackerImpl(this);
	/**
	 * Null until the first onSizeInitialized; setupWebView is not called before it is set.
	 */
	volatile Point _containerSize = null;
	int _videoWidth = 0;
	int _videoHeight = 0;
	private boolean _videoFullscreen = false;
	/**
	 * Never null: setAdActionTracker swaps a null tracker for an idle one.
	 */
	volatile AdActionTracker adActionTracker = new IdleAdActionTracker();
	private YocAdView$YocAdViewListener _yocAdViewListener = new YocAdView$YocAdViewListener() {
		@Override
		public void onDetached() {
			// If for any reason (eg. user leaving screen) ad view gets
			// detached, stop playback on devices with Android lower than 3.0.
			if (mVideo != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				videoComplete();
			}
		}
	};

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param width   The width of the ad space
	 * @param height  The height of the ad space
	 * @param tracker The action tracker to use, may be null
	 * @param customTargeting A map of general custom targeting params, can be
	 *                        null (will be set as not specified).
	 * @param load Refresh ad immediately and start loading process.
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, int width, int height,
				 ActionTracker tracker, HashMap<String, String> customTargeting,
				 boolean load) throws YocSDKException {
		// Fails early rather than later on the many casts of delegate.
		if (context == null) {
			throw new YocSDKException(
					"Parameter context is null. Please provide a valid activity context.");
		}

		// Devices below API 10 are refused.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
			throw new YocSDKException(
					"The Android version installed on this device is lower than the minimum version (2.3.3).");
		}

		_serverURL = BaseNetworkManager.buildYOCTagRequestURL(code);

		this.actionTrackerDelegate = tracker;

		jsInterface = new JavaScriptInterface();
		jsInterface.setDelegate(_jsBridgeImpl);

		this.delegate = context;
		this.height = height;
		this.width = width;
		// Only an exact 1x1 size turns off auto scaling.
		_autoScaleEnabled = (width != 1 || height != 1);
		_customTrgtParams = (customTargeting == null) ? new HashMap<String, String>() : customTargeting;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		_density = metrics.density;

		// Registers this context globally; openInBrowser and addCloseButton read it back, so the
		// most recently constructed manager wins.
		ViewContext.getInstance().setCurrentContext(context);
		ViewContext.getInstance().setCurrentViewName(
				"YocAdManager");

		// creating custom webView
		webView = new YocAdView(delegate, jsInterface);
		// This first WebView exists only until setupWebView replaces it with a new one for each
		// ad.
		webView.addJavascriptInterface(_enhancedJSInfImpl, "add_bridge");

		// creating custom layout
		RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		parentYocView = new YocAdViewContainer(delegate);
		parentYocView.setCallback(_containerCallbackImpl);
		parentYocView.setLayoutParams(containerLayoutParams);
		parentYocView.setId(44);
		parentYocView.addView(webView);

		// The WebView has layout params only after being added to the container. Example: 300x50
		// dp at density 2.0 becomes 600x100 px.
		ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
		layoutParams.width = (int) (width * _density);
		layoutParams.height = (int) (height * _density);
		webView.setLayoutParams(layoutParams);

		RelativeLayout.LayoutParams rL = new RelativeLayout.LayoutParams(
				metrics.widthPixels, metrics.heightPixels);
		rL.addRule(RelativeLayout.CENTER_HORIZONTAL);
		_scaleFac = 1;

		// When load is false, nothing is requested until the caller calls refresh.
		if (load) {
			refresh();
		}
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size) throws
			YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), null, null, true);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param firstRefresh Whether to activate the first refresh().
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size, boolean firstRefresh) throws
			YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), null, null, firstRefresh);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param tracker The action listener to use, may be null
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size, ActionTracker tracker) throws
			YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), tracker, null, true);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param tracker The action listener to use, may be null
	 * @param firstRefresh Whether to activate the first refresh().
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size,
						ActionTracker tracker, boolean firstRefresh) throws YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), tracker, null, firstRefresh);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param customTargeting Map of custom targeting params, can be null.
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size,
						HashMap<String, String> customTargeting) throws YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), null, customTargeting, true);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param customTargeting Map of custom targeting params, can be null.
	 * @param firstRefresh Whether to activate the first refresh().
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size,
						HashMap<String, String> customTargeting, boolean firstRefresh) throws YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), null, customTargeting, firstRefresh);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param tracker The action listener to use, may be null
	 * @param customTargeting Map of custom targeting params, can be null.
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size,
						ActionTracker tracker, HashMap<String, String> customTargeting) throws YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), tracker, customTargeting, true);
	}

	/**
	 * Initializes the SDK and causes loading of the ad the first time,
	 * according to provided publisher and location code
	 *
	 * @param context {@link android.content.Context}
	 * @param code    The yoc code
	 * @param size    {@link com.zendelia.sdk.util.AdSize}
	 * @param tracker The action listener to use, may be null
	 * @param customTargeting Map of custom targeting params, can be null.
	 * @param firstRefresh Whether to activate the first refresh().
	 * @throws com.zendelia.sdk.exc.YocSDKException
	 */
	public YocAdManager(Context context, String code, AdSize size,
						ActionTracker tracker, HashMap<String, String> customTargeting,
						boolean firstRefresh) throws YocSDKException {
		this(context, code, size.getWidth(), size.getHeight(), tracker, customTargeting, firstRefresh);
	}

	/**
	 * Triggers an ad refresh.
	 */
	public void refresh() {
		// Clears any queued request task, so repeated refresh calls never leave two chains
		// running.
		_handler.removeMessages(0);
		_handler.removeCallbacks(_lastRequestTask); // Do this just in case.
		_lastRequestTask = new YocAdManager$ServerRequestTask(this);
		_handler.post(_lastRequestTask);
		// Setting the count after posting works when refresh runs on the handler's thread, because
		// the posted task cannot run before this method returns.
		_remainingTries = 5; // Maximum number of request tries, retried at 2 second intervals.
	}

	/**
	 * Triggers an ad refresh, while allowing a new YOC code and ad space size
	 * to be set.
	 * @param code A valid YOC location code.
	 * @param size A valid ad size.
	 */
	public void refresh(String code, AdSize size) {
		try {
			// An invalid code leaves the previous URL and size in place and makes no request.
			_serverURL = BaseNetworkManager.buildYOCTagRequestURL(code);
		} catch (YocSDKException e) {
			return;
		}
		this.width = size.getWidth();
		this.height = size.getHeight();
		refresh();
	}

	/**
	 * Pauses the video playing in the ad, if any.
	 */
	public void pause() {
		// A paused video is played and paused again, so a pause event fires in either case; the
		// listener from startVideoPlayback turns it into videoEnded.
		MraidUtils.injectJs("var vid = document.querySelector('video'); if(vid) {if(vid.paused) {vid.play();} vid.pause();}",
				webView);
	}

	/**
	 * Stop publisher activity. Must be called manually when we don't need the
	 * adview anymore.
	 */
	public void stop() {
		// Make sure no further loading of ads will occur.
		_handler.removeMessages(0);
		// Removes only the queued request task. Clearing the chrome client also stops fullscreen
		// video handling for the current WebView.
		_handler.removeCallbacks(_lastRequestTask);
		webView.setWebChromeClient(null);
	}

	/**
	 * Set the container layout for the banner
	 *
	 * @param container the new container, ignored if null
	 */
	public void setYocAdViewContainer(YocAdViewContainer container) {
		if (container != null) {
			// The WebView moves to the new container. Its size callback only matters if
			// _containerSize is still null, because later reports are ignored.
			parentYocView.removeView(webView);
			parentYocView = container;
			parentYocView.setCallback(_containerCallbackImpl);
			parentYocView.setId(44);
			parentYocView.addView(webView);
		}
	}

	/**
	 * Returns the container layout of the banner
	 *
	 * @return the container layout
	 */
	public YocAdViewContainer getYocAdViewContainer() {
		return parentYocView;
	}

	/**
	 * Set action tracker for current ad manager, whose methods will be notified
	 * about various events (interstitial close, landing page open/close).
	 * @param actionTracker the tracker, or null to use an idle tracker
	 */
	public void setAdActionTracker(AdActionTracker actionTracker) {
		this.adActionTracker = actionTracker != null ? actionTracker : new IdleAdActionTracker();
	}

	/**
	 * Send async call task to server
	 *
	 * @throws java.io.IOException
	 * @throws android.content.pm.PackageManager.NameNotFoundException
	 */
	synchronized final void sendAsync() throws PackageManager.NameNotFoundException, IOException {
        // Synchronized so two request tasks cannot build and send requests at the same time.
        RequestCreator rc = new RequestCreator();
        // Building resolution params.
        Map<String, String> firstMap = rc.createAppropriateMapRequest(
                "resolution.available.width", String.valueOf(width),
                "resolution.available.height", String.valueOf(height));

        // Getting SDK targeting data (if it is set).
		YOCAdTargeting targetingObj = YOCAdTargeting.getInstance();
		targetingObj.getAllTargetingParams();
		Map<String, String> targetingParamsMap = targetingObj.getTargetingParams();

		// Extracting and encoding custom targeting (if any).
		Map<String, String> customTrgtMap = new HashMap<String, String>();
		for (Map.Entry<String, String> customTrgtEntry : _customTrgtParams.entrySet()) {
			String paramKey = customTrgtEntry.getKey();
			String paramValue = customTrgtEntry.getValue();
			// Entries with a null or empty key or value are skipped; the rest are URL-encoded and
			// prefixed, e.g. color=red becomes targeting.color=red.
			if (paramKey != null && paramKey.length() > 0
					&& paramValue != null && paramValue.length() > 0) {
				paramKey = URLUtil.encodeUrl(paramKey);
				paramValue = URLUtil.encodeUrl(paramValue);
				customTrgtMap.put("targeting." + paramKey,
						paramValue);
			}
		}

		// Merging all effective targeing (SDK and custom).
		Map<String, String> effTrgtMap = new HashMap<String, String>();
		// The maps are merged in order, so custom targeting overwrites SDK targeting, which
		// overwrites the resolution keys, wherever keys collide.
		effTrgtMap.putAll(firstMap);
		effTrgtMap.putAll(targetingParamsMap);
		effTrgtMap.putAll(customTrgtMap);

        BaseNetworkManager net = new BaseNetworkManager();

        //Calling asyncConnection and passing params
        net.constructConnectionAndHit(
                "Ad banner has been fetched successfully",
                "Requesting Ad banner", effTrgtMap,
                _actionTrackerImpl, "YocAdManager", _serverURL);
    }


    /**
     * This helper function sets the layout parameters for the ad
     */
    final void setLayoutParams() {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        Resources res = delegate.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
		if (params != null) {
			// An interstitial fills the display in pixels and leaves _scaleFac unchanged.
			if (height == 1 && width == 1) { // Interstitial.
				params.height = metrics.heightPixels;
				params.width = metrics.widthPixels;
			} else { // Banner.
				// Restore original image size from relative data size (in dp).
				int srcWidth = (int) (width * (float) _density), srcHeight = (int) (height
						* (float) _density);
				int dstWidth, dstHeight;
				_scaleFac = 1;
				// Requires _containerSize to be set. Example: 320x50 dp at density 2 gives a
				// 640x100 px source; a 480x200 container gives a factor of 0.75, so 480x75, and
				// _scaleFac ends at 1.5.
				if (_autoScaleEnabled) { // Check if we're allowed to scale the imgs.
					// Scale image if parent view was configured at a smaller size.
					dstWidth = _containerSize.x;
					dstHeight = _containerSize.y;
					int scaledHeight;
					if (srcWidth > dstWidth) { // Check if we need to scale horizontally.
						_scaleFac = (double) dstWidth / srcWidth;
						scaledHeight = (int) (srcHeight * _scaleFac);
					} else {
						scaledHeight = srcHeight;
						dstWidth = srcWidth;
					}
					// Example: with a 480x60 container, the vertical factor 0.6 is smaller than
					// 0.75 and wins, giving 384x60 and a _scaleFac of 1.2.
					if (srcHeight > dstHeight) { // Check if we need to scale vertically.
						// Compute the new posible scale factor and see if it is smaller
						// than the previous one (if so, select it instead).
						double vertScaleFac = (double) dstHeight / srcHeight;
						if (vertScaleFac < _scaleFac) { // Re-compute.
							_scaleFac = vertScaleFac;
							dstWidth = (int) (srcWidth * _scaleFac);
						} else {
							dstHeight = scaledHeight;
						}
					} else {
						dstHeight = scaledHeight;
					}
				} else {
					dstHeight = srcHeight;
					dstWidth = srcWidth;
				}
				// Dp-pixels.
				_scaleFac *= _density;
				params.width = dstWidth; // Set values in px.
				params.height = dstHeight;
			}
			webView.setLayoutParams(params);
		}
	}

	/**
	 * Insert viewport element in HTML right before </head> tag, so that the HTML loaded
	 * is sized exactly to the dimensions requested by the publisher.
	 * @param ht Full HTML to load inside the Android WebView.
	 * @param _scaleFac Scale factor (set to fit HTML perfectly in ad space or 1 if none).
	 * @return The complete HTML including the injected viewport element.
	 */
	private String insertViewport(String ht, float _scaleFac) {
		// Round the scale to 2-digit precision.
		float maxScale = _scaleFac;
		// Rounds to 2 decimals: 0.756 becomes 76/100 = 0.76. The minimum and maximum scales are
		// set equal so the page cannot be zoomed.
		maxScale = Math.round(maxScale * 100) / 100f;
		float minScale = maxScale;

		// Build and inject viewport (will be inserted right before the end of the header).
		String viewport = "<meta name=\"viewport\" content=\"initial-scale=" + maxScale + "; "
				+ "maximum-scale=" + maxScale + "; minimum-scale=" + minScale + ";\"/>";
		// Only the first "</head>" is replaced; HTML without that tag is returned unchanged.
		return ht.replaceFirst("</head>", viewport + "</head>");
	}

	/**
	 * This helper function will setup and load the content in webview.
	 * @param html Full HTML to load in the Android MRAID-compliant WebView.
	 */
	@SuppressLint("NewApi")
	final void setupWebView(final String html) {
		if (html == null) {
			return;
		}
		if (actionTrackerDelegate != null) { // Call action tracker implementation of the api user.
			// The start notification is sent before the old WebView is torn down.
			actionTrackerDelegate.onAdLoadingStarted(this);
		}
		if (webView != null) {
			// Remove previous WebView before loading ad content into another one.
			parentYocView.removeView(webView);
		}

		// Creating custom webView
		webView = new YocAdView(delegate, jsInterface);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(_enhancedJSInfImpl, "add_bridge");
		}
		webView.addListener(_yocAdViewListener);

		parentYocView.addView(webView);
		webView.setClickable(true);

		webView.setWebChromeClient(new YocAdManager$CustomWebChromeClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		MraidUtils.loadMraidJs(webView);
		// The screen size reported to the creative excludes the status and title bars.
		MraidUtils.setScreenMaxSize(delegate, webView, getTitleBarHeight()
				+ getStatusBarHeight());
		MraidUtils.setDensity(delegate, webView);

		// The viewport gets the fit factor alone, e.g. 1.5 / 2.0 = 0.75; an interstitial gets 1.
		String adHTML = insertViewport(html, _autoScaleEnabled ? (float) (_scaleFac / _density) : 1);

		// Loading HTML using predefined values.
		webView.loadDataWithBaseURL(null, adHTML, "text/html", "utf-8", null);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				if (_landingPageURLs != null && _landingPageURLs.contains(url)) {
					String normURL = (url.startsWith("http://") || url.startsWith("https://")) ? url
							: "http://" + url;
					webView.stopLoading(); // Try not to hit landing page twice.
					_jsBridgeImpl.openInBrowser(normURL);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MraidUtils.checkReady(webView);
				// Every finished page puts the ad back to "default".
				state = "default";
				if (actionTrackerDelegate != null) { // Call implemented callback.
					actionTrackerDelegate.onAdLoadingFinished(YocAdManager.this, html);
				}

				// Runs again now that the page is loaded, using the container size recorded
				// earlier.
				setLayoutParams(); // Reset ad webView size to config values.
				webView.setVisibility(View.VISIBLE);

				MediaVolumeManager.getInstance().startListeningVolumeChanges(delegate, webView);
				MediaVolumeManager.getInstance().sendCurrentVolumeToJS();

				// An interstitial's container is set to the full display size in pixels.
				if (!_autoScaleEnabled) {
					// Interstitial: make the container fill the screen.
					DisplayMetrics metrics = delegate.getResources().getDisplayMetrics();
					ViewGroup.LayoutParams lp = parentYocView.getLayoutParams();
					lp.width = metrics.widthPixels;
					lp.height = metrics.heightPixels;
					parentYocView.setLayoutParams(lp);
				} else { // Attempt to scale the videos programmatically.
					// Scales the first video element by the same fit factor as the viewport, e.g.
					// 0.75.
					MraidUtils.injectJs(
							"var video = document.querySelector('video');"
							+ "if(video){"
								+ "video.setAttribute(\"width\", video.width * "
								+ (_scaleFac / _density) + ");"
								+ "video.setAttribute(\"height\", video.height * "
								+ (_scaleFac / _density) + ");"
							+ "}", webView);
				}

				// Hide custom video controls on Android 2.3 and lower.
				if (Build.VERSION.SDK_INT <= 10) {
					MraidUtils.hideCustomControls(view);
				}

				// Opacity workaround to force a re-render of the page on Ice Cream Sandwich.
				if (Build.VERSION.SDK_INT == 14 || Build.VERSION.SDK_INT == 15) {
					MraidUtils
							.injectJs(
									"(function() {"
									+ "var c = 0, "
									+ "b = document.querySelector('body').style;"
									+ "var iv = setInterval(function() {"
									+ "if(c<=0) { b.opacity = 0.99; }"
									+ "else { b.opacity = 1; clearInterval(iv); } "
									+ "c++;"
									+ "}, 300);"
									+ "})();", webView);
				}
			}
		});
	}

	/**
	 * This helper method will append the closing button.
	 * @param isFullscreen whether current ad is fullscreen (expanded)
	 */
	final void addCloseButton(String closeButtonPosition, String pos,
			boolean isFullscreen) {
		// Placement rules are computed only when the button is first built; an existing button is
		// just shown and raised, which is why setCloseButtonPosition removes it first.
		if (closeButton == null) {
			Context context = ViewContext.getInstance().getCurrentContext();
			closeButton = new ImageButton(context);
			closeButton.setBackgroundColor(Color.TRANSPARENT);
			closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mVideo != null) {
						// The video gets the same play-then-pause script as pause() before the
						// bridge's close() runs.
						MraidUtils.injectJs("var vid = document.querySelector('video'); if(vid) {if(vid.paused) {vid.play();} vid.pause();}", webView);
					}
					_jsBridgeImpl.close();
				}
			});

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// When fullscreen, the button takes a corner of the container; any position not
			// recognised falls to bottom-right.
			if (isFullscreen) {
				if (closeButtonPosition.equals("top-right")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				} else if (closeButtonPosition.equals("top-left")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else {
					if (closeButtonPosition.equals("bottom-left")) {
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					} else {
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}
				}
			} else {

				if (closeButtonPosition.equals("top-right")) {
					if (pos.equals("bottom")) {
						// The 15 dp margin applies when the button sits on the edge opposite the
						// ad's position: top-right with pos "bottom" at density 2 gives a 30 px
						// top margin.
						params.topMargin = (int) (15 * _density);
					}
					params.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
					params.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());

				} else if (closeButtonPosition.equals("top-left")) {
					if (pos.equals("bottom")) {
						params.topMargin = (int) (15 * _density);
					}
					params.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
					params.addRule(RelativeLayout.ALIGN_LEFT, webView.getId());

				} else if (closeButtonPosition.equals("bottom-left")) {
					if (pos.equals("top")) {
						params.bottomMargin = (int) (15 * _density);
					}
					params.addRule(RelativeLayout.ALIGN_BOTTOM, webView.getId());
					params.addRule(RelativeLayout.ALIGN_LEFT, webView.getId());

				} else {
					if (pos.equals("top")) {
						params.bottomMargin = (int) (15 * _density);
					}
					params.addRule(RelativeLayout.ALIGN_BOTTOM, webView.getId());
					params.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());
				}

			}

			closeButton.setLayoutParams(params);
			parentYocView.addView(closeButton);
		} else {
			closeButton.setVisibility(View.VISIBLE);
			closeButton.bringToFront();
		}
	}

	/**
	 * Helper method to adjust close button position programmatically.
	 * @param closeButtonPosition Prepare android params to adjust the close button position.
	 * @param isFullscreen Whether the ad is expanded (fullscreen), or the expected behavior
	 *                     is parent-fullscreen (current).
	 */
	private void adjustCloseButtonPosition(String closeButtonPosition, boolean isFullscreen) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Uses the same placement rules as addCloseButton, but reads the position from the
		// adPosition field and needs closeButton to already exist.
		if (isFullscreen) {
			if (closeButtonPosition.equals("top-right")) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if (closeButtonPosition.equals("top-left")) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				if (closeButtonPosition.equals("bottom-left")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				}
			}
		} else {
			if (closeButtonPosition.equals("top-right")) {
				if (adPosition.equals("bottom")) {
					params.topMargin = (int) (15 * _density);
				}
				params.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
				params.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());
			} else if (closeButtonPosition.equals("top-left")) {
				if (adPosition.equals("bottom")) {
					params.topMargin = (int) (15 * _density);
				}
				params.addRule(RelativeLayout.ALIGN_TOP, webView.getId());
				params.addRule(RelativeLayout.ALIGN_LEFT, webView.getId());
			} else if (closeButtonPosition.equals("bottom-left")) {
				if (adPosition.equals("top")) {
					params.bottomMargin = (int) (15 * _density);
				}
				params.addRule(RelativeLayout.ALIGN_BOTTOM, webView.getId());
				params.addRule(RelativeLayout.ALIGN_LEFT, webView.getId());
			} else {
				if (adPosition.equals("top")) {
					params.bottomMargin = (int) (15 * _density);
				}
				params.addRule(RelativeLayout.ALIGN_BOTTOM, webView.getId());
				params.addRule(RelativeLayout.ALIGN_RIGHT, webView.getId());
			}
		}
		closeButton.setLayoutParams(params);
		closeButton.bringToFront();
	}

	/**
	 * This helper method will close expanded ad
	 */
	final void closeExpandedAd() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView
				.getLayoutParams();
		// Restores the saved container size, then sizes the WebView from dp times _scaleFac:
		// 320x50 at 1.5 gives 480x75, matching setLayoutParams.
		parentYocView.getLayoutParams().width = beforeExpandContWidth;
		parentYocView.getLayoutParams().height = beforeExpandContHeight;
		lp.width = (int) (width * _scaleFac); // Must keep dp-units scaling.
		lp.height = (int) (height * _scaleFac);
		webView.setLayoutParams(lp);
	}

	/**
	 * This helper method will close the resized ad
	 * 
	 * @param animate "true" to animate the ad back to its original height
	 */
	final void closeResizedAd(String animate) {
		// The default trigger height is 20 dp, e.g. 30 px at _scaleFac 1.5. A creative trigger
		// height of "40" gives 60 px instead.
		int originalHeight = (int) (20.0 * _scaleFac);// In case if no value for
														// "creative_trigger_height"

		if (!(_hasStandardTrigger == null || _creativeTriggerHeight == null)
				&& (_hasStandardTrigger.equals("false") || _hasStandardTrigger
						.equals("0"))) {
			originalHeight = (int) (Double.valueOf(_creativeTriggerHeight) * _scaleFac);
		}

		// Only the exact string "true" animates the shrink; any other value snaps the height at
		// once.
		if (animate.equals("true")) {
			ResizeAnimation anim = new ResizeAnimation(webView, originalHeight,
					webView.getLayoutParams().width);
			anim.setDuration(700);
			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					webView.setClickable(false);
					webView.setLongClickable(false);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					webView.setClickable(true);
					webView.setLongClickable(true);
					// The container's saved size is restored only after the animation, so the ad
					// stays visible while it shrinks.
					parentYocView.getLayoutParams().width = beforeExpandContWidth;
					parentYocView.getLayoutParams().height = beforeExpandContHeight;
				}
			});
			webView.startAnimation(anim);
			// Also animate back to original height in case of API 10 and lower
			// video playback.
			if (Build.VERSION.SDK_INT < 11 && mVideo != null) {
				// Before API 11, the separate VideoView is also shrunk to height 0.
				Animation videoAnim = new ResizeAnimation(mVideo, 0,
						webView.getLayoutParams().width);
				videoAnim.setDuration(700);
				mVideo.startAnimation(videoAnim);
			}
		} else {
			// Without animation, the container is pinned to the top or bottom of its parent
			// according to adPosition, for RelativeLayout and FrameLayout parents only.
			if (RelativeLayout.class.isInstance(parentYocView.getParent())) {
				// It must be aligned with webView within parent.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				if (adPosition.equals("top")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				parentYocView.setLayoutParams(params);
			} else if (FrameLayout.class.isInstance(parentYocView.getParent())) {
				FrameLayout.LayoutParams adLayoutParams;
				if (adPosition.equals("top")) {
					adLayoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							Gravity.TOP);
				} else {
					adLayoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							Gravity.BOTTOM);
				}
				parentYocView.setLayoutParams(adLayoutParams);
			} else {
				Log.d("YMNSDK", "Ad space parent view is not RelativeLayout or" +
						" FrameLayout, skipping vertical alignment.");
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView
					.getLayoutParams();
			params.height = originalHeight;
			webView.setLayoutParams(params);
		}

		// Both paths drop the close button and report the default state to the creative.
		if (closeButton != null) {
			parentYocView.removeView(closeButton);
			closeButton = null;
		}

		MraidUtils.setStateToDefault(webView);
		state = "default";
	}

	/**
	 * This method will get the height of the status bar
	 * 
	 * @return height of the status bar
	 */
	final int getStatusBarHeight() {
		Rect rectangle = new Rect();
		((Activity) delegate).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rectangle);
		// The top of the visible window frame gives the status bar height.
		return rectangle.top;
	}

	/**
	 * This method will get the height of the title bar
	 * 
	 * @return height of the title bar
	 */
	final int getTitleBarHeight() {
		int statusBarHeight = getStatusBarHeight();
		int contentViewTop = ((Activity) delegate).getWindow()
				.findViewById(Window.ID_ANDROID_CONTENT).getTop();
		// The content area's top minus the status bar; a negative result is clamped to 0.
		int titleBarHeight = contentViewTop - statusBarHeight;

		if (titleBarHeight < 0) {
			titleBarHeight = 0;
		}

		return titleBarHeight;
	}

	/**
	 * Used to close video for Android SDK versions that do not support WebView
	 * directly playing video (lower than 3.0).
	 */
	final void videoComplete() {
		// Needs mVideo and _videoViewCallback, both set in CustomWebChromeClient.onShowCustomView.
		mVideo.stopPlayback();
		_videoViewCallback.onCustomViewHidden();
	}

	/**
	 * Listens for resize open animation completion and aligns the resized ad
	 * and its close button.
	 */
	class ResizeAnimAdListener implements Animation.AnimationListener {

		String _closePos;
		String _position;

		ResizeAnimAdListener(String closePos, String position) {
			this._closePos = closePos;
			this._position = position;
		}

		/**
		 * Turns clicks back on, pins the container to the top or bottom of its parent, raises the
		 * WebView, then adds or reshows the close button.
		 */
		public void onAnimationEnd(Animation animation) {
			webView.setClickable(true);
			webView.setLongClickable(true);
			if (RelativeLayout.class.isInstance(parentYocView.getParent())) {
				// It must be aligned with webView within parent.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (_position.equals("top")) {
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				} else {
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				parentYocView.setLayoutParams(params);
			} else if (FrameLayout.class.isInstance(parentYocView.getParent())) {
				FrameLayout.LayoutParams adLayoutParams;
				if (_position.equals("top")) {
					adLayoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							Gravity.TOP);
				} else {
					adLayoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							Gravity.BOTTOM);
				}
				parentYocView.setLayoutParams(adLayoutParams);
			} else {
				Log.d("YMNSDK", "Ad space parent view is not RelativeLayout or" +
						" FrameLayout, skipping vertical alignment.");
			}
			webView.bringToFront();

			if (closeButton == null) {
				if (mUseCustomClose.equals("false")) {
					addCloseButton(_closePos, _position, false);
				}
			} else {
				closeButton.setVisibility(View.VISIBLE);
				closeButton.bringToFront();
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
			// Clicks are blocked while the size changes, so the creative cannot be tapped
			// mid-animation.
			webView.setClickable(false);
			webView.setLongClickable(false);
		}
	}
}

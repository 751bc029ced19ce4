/*
 * Holds constants shared across the SDK: parameter separators and keys, ad type and response
 * labels, reload counts and intervals, request field names, and two JavaScript snippets that can
 * be injected into an ad page. Every field is static final except DEBUG_MODE, which is a plain
 * static int. Any code can reassign it at runtime, and every reader sees the current value. The
 * kRequest constants are dotted field names such as os.name or device.model, while kOSName is a
 * value rather than a key.
 */
package com.zendelia.sdk.util;

/**
 * The Class Constants.
 */
public class Constants {


	public static final String EQUAL = "=";
	public static final String DEBUG_TAG = "YMNSDK";
	/**
	 * Not final, so a change made anywhere affects every later check of the debug mode.
	 */
	public static int DEBUG_MODE = 1;



	public static final String YOC_PARAMETER_KEY = "";

    public static final String SYSTEM_PREFERENCES_KEY = "";

	public static final String YOC_PARAMETER_GET_KEY = "";

	public static final String YOC_DIV_ID = "";

	public static final String YOC_LIVE_URL = "";
    public static final String YOC_TEST_URL = "";


    public static final String YOC_LEAD_KEY = "lead";
	public static final String YOC_OC_KEY = "oc";
	public static final String YOC_PROGRAM_ID = "prog_id";
    public static final String YOC_AD_CLICK_TIME = "adclicktime";
	/**
	 * Separators for joining query parameters, as in key=value&key=value, and path segments.
	 */
	public static final String PARAMETER_SEPARATOR = "&";
	public static final String URL_SEPARATOR = "/";
	public static final int AD_RELOAD_ATTEMPTS = 5;
	public static final int AD_RELOAD_INTERVAL = 60;

	// DFP Constants
	public static final String YOC_AD_MANAGER = "YocAdManager";
	public static final String YOC_VIEW = "YocView";

	public static final String AD_TYPE_DFP = "DFP";
	public static final String AD_TYPE_SMART = "Smart";
	public static final String AD_RESPONSE_TYPE_FRAGMENT = "fragment";


    /**
     * At 30, this minimum is half the default reload interval of 60 above.
     */
    public static final int AD_MIN_RELOAD_INTERVAL = 30;
	public static final String YOC_TRACKING_LIVE_URL = "";
    public static final String YOC_TRACKING_TEST_URL = "";

    public static final String SDK_VERSION = "sdkversion";
    public static final String SDK_VERSION_VALUE = "1.3.3";

    /**
     * Length nine, tied to program ids.
     */
    public static final int PROG_ID_LENGTH = 9;
    public static final String HTML_AD_FILE_NAME = "1.html";

    public static final String kOSName = "Android";
    public static final String kRequestOSName = "os.name";
    public static final String kRequestTargeting = "targeting";
    public static final String kRequestAppName = "app.name";
    public static final String kRequestAppVersion = "app.version";
    public static final String kRequestOSVersion = "os.version";
    public static final String kRequestDeviceName = "device.name";
    public static final String kRequestDeviceVersion = "device.version";
    public static final String kRequestDeviceModel = "device.model";
    public static final String kRequestDeviceVendor = "device.vendor";
    public static final String kRequestDeviceUserAgent= "device.useragent";
    public static final String kRequestBackfillingId = "request.id";
    public static final String kRequestConnectionType = "connection.type";
    public static final String kRequestUDIDMethod = "environment.udid_method";
    public static final String kRequestCarrier = "environment.carrier";
    public static final String kRequestCarrierMCC = "environment.mcc";
    public static final String kRequestCarrierMNC = "environment.mnc";
    public static final String kRequestCarrierCountryCode = "environment.country";
    public static final String kRequestLanguage = "environment.language";
    public static final String kRequestAvailableLayerHeight = "resolution.layer.height";
    public static final String kRequestAvailableLayerWidth = "resolution.layer.width";
    public static final String kRequestSdkVersion = "sdk.version";
    public static final String kRequestIdForAdvertising = "device.identifier.apple";
    public static final String kRequestOpenUDID = "device.identifier.open_udid";

    public static final int RETRY_TIMEOUT = 2;

    /**
     * Runs a timer every 300 ms. The first tick, with c at 0, sets body opacity to 0.99. The
     * second tick sets it to 1 and clears the interval, so the body is nudged once and restored to
     * full opacity about 600 ms after injection. The wrapping function keeps c, b and iv out of
     * the page's global scope.
     */
    public static final String JS_WHITE_FIX = "(function() {var c = 0, b = document.querySelector('body').style;var iv = setInterval(function() {if(c<=0) { b.opacity = 0.99; }else { b.opacity = 1; clearInterval(iv); } c++;}, 300);})();";
    /**
     * Only the first video element is affected. Playing it when paused and then pausing it leaves
     * it paused in either case.
     */
    public static final String JS_PAUSE_VIDEO = "var vid = document.querySelector('video'); if(vid) {if(vid.paused) {vid.play();} vid.pause();}";
}

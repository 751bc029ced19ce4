package com.dradatro.android.webservice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;
import at.dradatro.server.comm.resources.data.auth.LoginFacebookUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;
import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;
import at.dradatro.server.comm.resources.data.auth.ResetPasswordRequest;
import at.dradatro.server.comm.resources.data.ext.mfp.ConnectMfpRequest;
import at.dradatro.server.comm.resources.data.ext.mfp.ConnectMfpResponse;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeRequest;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.settings.AppSettings;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;
import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostSportSessionRequest;
import at.dradatro.server.comm.resources.data.sportsession.SyncListRequest;
import at.dradatro.server.comm.resources.data.sportsession.SyncListResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;
import at.dradatro.server.comm.resources.data.user.MeRequest;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.gson.Gson;
import com.dradatro.android.webservice.callback.ProgressCallback;
import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.StatusCallback;
import com.dradatro.android.webservice.callback.WebServiceCallback;
import com.dradatro.android.encoding.HexEncoder;
import com.dradatro.android.webservice.endpoint.Endpoint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry point for the cloud API. All state is static and shared by every caller, so init
 * must run before any request is built.
 */
public final class WebService2 {
	static int syncedCount = 0;
	static StatusCallback syncListener;
	static boolean busy = false;
	/**
	 * Status codes in a promo redeem response that RedeemPromoCallback reports as errors even
	 * though the HTTP call succeeded.
	 */
	final static Integer[] errorStatusCodes = new Integer[] {1, 2, 3};

	private static boolean debugEnabled = false;
	private static boolean releaseBuild = true;
	/**
	 * Used for both X-Date and the auth token, so the server can rebuild the token from the X-Date
	 * it receives.
	 */
	private static final DateFormat timestampFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
	/**
	 * One shared digest instance. buildAuthToken resets it before each use so earlier input cannot
	 * leak into a new token.
	 */
	private static MessageDigest sha1Digest = null;
	private static String appKey = "";
	private static String apiSecret = "";
	private static String deviceToken = "";
	private static String deviceVendor = "";
	private static String deviceName = "";
	private static String deviceFirmware = "";
	private static String appVersion = "";
	private static String screenPixels = "";
	private static String[] carrierInfo = new String[]{};
	static String baseUrl = "";
	private static String customizationToken = null;
	private static boolean syncCancelled = false;
	/**
	 * Never changed in this class.
	 */
	private static boolean initialized = true;
	private static int pendingRequests = 0;
	public static SessionManager serverConfig = null;
	static int pendingCount;

	static JsonMapper<LoginUserRequest, LoginUserResponse> rtLoginRequest;
	static JsonMapper<LoginFacebookUserRequest, LoginUserResponse> fbLoginRequest;

	static {
		try {
			// If SHA1 is unavailable, this is only logged and sha1Digest stays null.
			sha1Digest = MessageDigest.getInstance("SHA1");
		} catch (final NoSuchAlgorithmException e1) {
			Logger2.logError("WebService", "webservice::static, noSuchAlgorithmEx", e1);
		}
	}

	/**
	 * initializes the webservice class with session specific data and user device data
	 * @param context Current Android context
	 * @param apiBaseUrl base URL of cloud server
	 * @param apiKey API secret used for the auth token
	 * @param vendor Device Vendor (e.g. Samsung, HTC, Apple)
	 * @param model Device Model
	 * @param version Firmware version of device
	 * @param carrierData Telephone carrier data, as string array: <br>
	 * 	[0] carrier name<br>
	 * 	[1] mcc mobile country code or empty<br>
	 * 	[2] mnc mobile network code or empty
	 * @param sessionManager stored as server configuration
	 * @param resolution device resolution
	 */
	public static void init(final Context context, final String apiBaseUrl, final String apiKey, final String vendor, 
			final String model, final String version, final String[] carrierData, final SessionManager sessionManager, final String resolution) {
		// prepare session specific data
		// first prepare HTTP service
		WebService.init(context);
		// get the app package name and version
		try {
			// The package name also serves as the app key in the X-App-Key header and in the auth
			// token.
			appKey = context.getApplicationInfo().packageName;
			appVersion = context.getPackageManager().getPackageInfo(appKey, 128).versionName;
			// Set only if the package lookup above succeeds. Otherwise the token is built with the
			// previous secret.
			apiSecret = apiKey;
		} catch (final IndexOutOfBoundsException e1) {
			Logger2.logError("WebService", "WebService, initWs, indexoutOfBoundsEx", e1);
		} catch (final PackageManager.NameNotFoundException e1) {
			Logger2.logError("WebService", "WebService, initWs, nameNotFoundEx", e1);
		}
		// then grab the devices specific data to build the header
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null. buildHeaders then leaves out X-Device-Token.
		deviceToken = tm.getDeviceId();
		deviceVendor = vendor;
		deviceName = model;
		deviceFirmware = version;
		carrierInfo = carrierData;
		screenPixels = resolution;
		baseUrl = apiBaseUrl;
		// Stored login mappers are cleared, so after init, loginUser needs at least one mapper
		// before it can send.
		rtLoginRequest = null;
		fbLoginRequest = null;
		serverConfig = sessionManager;
	}

	/**
	 * builds authentication headers, among others:
	 * <ul>
	 * <li>X-App-Key:[APP KEY]</li>
	 * <li>X-Date: [REQUEST TIME]</li>
	 * <li>X-Auth-Token: sha1hex(--[APP KEY]--[API SECRET]--[REQUEST TIME]--)</li>
	 * </ul>
	 * 
	 * @return builds header data for REST request
	 */
	public static Hashtable<String, String> buildHeaders() {
		// X-Date and X-Auth-Token must come from the same instant. A second Date could cross a
		// second boundary and make them disagree.
		final Date now = new Date();
		final Hashtable<String, String> headers = new Hashtable<String, String>();
		headers.put("X-App-Key", appKey);
		headers.put("X-App-Version", appVersion);
		headers.put("X-Date", timestampFormat.format(now));
		headers.put("X-Auth-Token", buildAuthToken(now));
		headers.put("X-Device-Vendor", deviceVendor);
		headers.put("X-Device-Name", deviceName);
		headers.put("X-Device-Firmware", deviceFirmware);
		String cString = "";
		// Needs at least three entries. For example {"A1","232","01"} gives "A1;MCC=232;MNC=01",
		// and an empty MCC or MNC is left out. Fewer entries, or null, give an empty header.
		if ((carrierInfo != null) && (carrierInfo.length >= 3)) {
			final StringBuilder sb = new StringBuilder();
			sb.append(carrierInfo[0]);
			if (carrierInfo[1].length() > 0) {
				sb.append(";MCC=");
				sb.append(carrierInfo[1]);
			}
			if (carrierInfo[2].length() > 0) {
				sb.append(";MNC=");
				sb.append(carrierInfo[2]);
			}
			cString = sb.toString();
		}
		headers.put("X-Carrier", cString);
		headers.put("X-Screen-Pixels", screenPixels);
		// For example, language "de" and country "AT" give "de-AT". An empty country gives "de-".
		headers.put("X-Locale", Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toUpperCase());
		// Added only when debug is on and the build is not a release build.
		if (debugEnabled && !releaseBuild)
		{
			headers.put("X-App-Info", "Cr4cked");
		}
		if (deviceToken != null) {
			headers.put("X-Device-Token", deviceToken);
		}
		if (customizationToken != null) {
			headers.put("X-Customization-Token", customizationToken);
		}
		return headers;
	}

	/**
	 * builds a sha1 auth token string from app key, api secret and request date
	 * 
	 * @param date Date of HTTP request
	 * @return hex encoded sha1 token, empty if the encoding fails
	 */
	private static String buildAuthToken(final Date date) {
		// For example "--com.example--s3cret--2013.01.02 10:00:00--". It is hashed as UTF-8 and
		// hex encoded.
		final String stamp = "--" + appKey + "--" + apiSecret + "--" + timestampFormat.format(date) + "--";
		String sha1Hex = "";
		try {
			final byte[] sha1 = stamp.getBytes("UTF8");
			sha1Digest.reset();
			sha1Digest.update(sha1);
			sha1Hex = HexEncoder.toHexString(sha1Digest.digest());
		} catch (final UnsupportedEncodingException e) {
			Logger2.logError("WebService", WS_TAG + "::authToken, unsupportedEncodingEx", e);
		}
		return sha1Hex;
	}

	/**
	 * registers a new user
	 * 
	 * @param registerRequest Mapper that contains the registration data request data like username, password,...
	 * @param callback A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void registerUser(final JsonMapper<RegisterUserRequest, RegisterUserResponse> registerRequest, final WebServiceCallback callback) {
		// If either argument is null, nothing is sent and no callback fires.
		if ((registerRequest!=null) && (callback!=null)) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsRequest = buildRequest(registerRequest.buildRequest(), Endpoint.REGISTER, null, "POST", apiHeaders, new RegisterUserListener(registerRequest, callback));
			WebService.enqueue(wsRequest);
		}
	}

	/**
	 * Method to send login request.<br>
	 * If both mappers are null, the previously stored login requests are used.
	 * 
	 * @param rtLoginReq Mapper that contains the login data like username, password,...
	 * @param fbLoginReq Mapper that contains the facebook login data
	 * @param callback A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void loginUser(final JsonMapper<LoginUserRequest, LoginUserResponse> rtLoginReq, final JsonMapper<LoginFacebookUserRequest, LoginUserResponse> fbLoginReq, final WebServiceCallback callback) {
		// Passing two nulls keeps the stored mappers, so a repeated login reuses the last
		// credentials.
		if ((rtLoginReq != null) || (fbLoginReq != null)) {
			rtLoginRequest = rtLoginReq;
			fbLoginRequest = fbLoginReq;
		}
		if ((rtLoginRequest == null) && (fbLoginRequest == null)) {
			// callback is used without a null check. Code 402 means no credentials are stored at
			// all.
			callback.onError(402, null, "rt and fb login credentials are null!");
		} else {
			final WebServiceRequest wsrq = sendLogin(new LoginListener(callback));
			WebService.enqueue(wsrq);
		}
	}

	/**
	 * meRequest is not null-checked, unlike most other senders here.
	 */
	public static void getMe(final JsonMapper<MeRequest, MeResponse> meRequest, final WebServiceCallback callback) {
		final Hashtable<String, String> apiHeaders = buildHeaders();
		apiHeaders.put("content-type", "application/json");
		final WebServiceRequest meRq = buildRequest(meRequest.buildRequest(), Endpoint.USER_ME, null, "POST", apiHeaders, new LoginMeCallback(callback, meRequest));
		WebService.enqueue(meRq);
	}
	
	/**
	 * The plain login wins over the Facebook login when both are set. Returns null when neither is
	 * stored, and callers must handle that.
	 */
	static WebServiceRequest sendLogin(final ResponseListener listener) {
		WebServiceRequest wsrq = null;
		final boolean rtLogin = rtLoginRequest != null;
		if ((rtLogin) || (fbLoginRequest != null)) {
			final Endpoint ep = rtLogin ? Endpoint.LOGIN : Endpoint.LOGIN_FB;
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			wsrq = buildRequest(rtLogin ? rtLoginRequest.buildRequest() : fbLoginRequest.buildRequest(), ep, null, "POST", apiHeaders, listener);
		}
		return wsrq;
	}

	/**
	 * sends a password remind request for the specified user
	 * 
	 * @param resetPasswordRequest Mapper obj with request data that contains a USERNAME
	 * @param resetPasswordCallback A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void resetPassword(final JsonMapper<ResetPasswordRequest, Void> resetPasswordRequest, final WebServiceCallback resetPasswordCallback) {
		final Endpoint ep = Endpoint.RESET_PASSWORD;
		final Hashtable<String, String> apiHeaders = buildHeaders();
		apiHeaders.put("content-type", "application/json");
		final WebServiceRequest wsRequest = buildRequest(resetPasswordRequest.buildRequest(), ep, null, "POST", apiHeaders, new ResetPasswordCallback(resetPasswordCallback));
		WebService.enqueue(wsRequest);
	}

	public static void updateUser(final JsonMapper<UserData, Void> updateUserRequest, final WebServiceCallback updateUserCallback) {
		if (updateUserRequest != null) {
			// The update is sent as a login request. UploadUserDataLoginCallback receives the
			// login result together with the user data mapper.
			final WebServiceRequest wsrq = sendLogin(new UploadUserDataLoginCallback(updateUserCallback, updateUserRequest));
			if (wsrq != null) {
				WebService.enqueue(wsrq);
			} else if (updateUserCallback != null) {
				updateUserCallback.onError(402, null, "rt and fb login credentials are null!");
			}
		}
	}

	public static void getAppSettings(final JsonMapper<Void, AppSettings> appSettingsRequest, final WebServiceCallback appSettingsRequestCallback) {
		if (appSettingsRequest != null) {
			final Endpoint ep = Endpoint.SETTINGS_APPS;
			// A GET with no body and no path variables.
			final String cloudUrl = baseUrl + Endpoint.buildPath(ep, null);
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsRequest = new WebServiceRequest(cloudUrl, "GET", apiHeaders, null, new AppSettingsCallback(appSettingsRequest, appSettingsRequestCallback));
			WebService.enqueue(wsRequest);
		}
	}

	public static boolean isCloudUrl(final String cloudUrl) {
		// True only for URLs that end in one of the two login endpoint paths.
		return cloudUrl.endsWith(Endpoint.LOGIN.getPath()) || cloudUrl.endsWith(Endpoint.LOGIN_FB.getPath());
	}
	
	/**
	 * builds a sync list for cloud/server and fetches new/deleted session data for local database update<br>
	 * logs in first, then requests the sync list and afterwards the details of each listed session
	 * 
	 * @param syncSessionsRequest Mapper obj with the (raw) array of session ids
	 * @param syncSessionsDetailsRequest Mapper obj used to request the details of each listed session
	 * @param listener A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void syncSessions(final JsonMapper<SyncListRequest, SyncListResponse> syncSessionsRequest, final JsonMapper<RunSessionDetailRequest, RunSessionDetailResponse> syncSessionsDetailsRequest, final StatusCallback listener) {
		if ((syncSessionsRequest!=null) && (syncSessionsDetailsRequest!=null)){
			// Stored so that SyncCanceller can finish this listener if the sync is cancelled.
			syncListener = listener;
			// Returns null when no login is stored; the listener then gets error 402.
			final WebServiceRequest wsrequest = sendLogin(new SyncLoginCallback(listener));
			if (wsrequest!=null) {
				final Hashtable<String, String> apiHeaders = buildHeaders();
				apiHeaders.put("content-type", "application/json");
				// open sync list request
				final WebServiceRequest slRequest = buildRequest(syncSessionsRequest.buildRequest(), Endpoint.RUN_SESSION_SYNC_LIST, new String[]{""}, "POST", apiHeaders, new SyncSessionsCallback(listener, syncSessionsRequest, syncSessionsDetailsRequest));
				// The cancel flag is checked before anything is queued. If the sync was cancelled,
				// the listener is finished at once and cleared, so it is never finished twice.
				if (!syncCancelled) {
					// The sync list request runs only after the login request, as its follow-up.
					wsrequest.followUp = slRequest;
					WebService.enqueue(wsrequest);
				}
				else {
					listener.finish();
					syncListener = null;
				}
			} else {
				syncListener = null;
				listener.onError(402, null, "rt and fb login credentials are null!");
			}
		}
	}

	/**
	 * Redeems a Promo-Code (e.g. registered via promotion)
	 * 
	 * @param redeemPromoCodeRequest Mapper obj with request data which includes a PROMOCODE
	 * @param listener A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void redeemPromoCode(final JsonMapper<RedeemPromoCodeRequest, RedeemPromoCodeResponse> redeemPromoCodeRequest, final WebServiceCallback listener) {
		if (redeemPromoCodeRequest != null) {
			final RedeemPromoCodeRequest reqObj = redeemPromoCodeRequest.buildRequest();
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsrequest = buildRequest(reqObj, Endpoint.PROMOTION_REDEEM_CODE, null, "POST", apiHeaders, new RedeemPromoCallback(redeemPromoCodeRequest, listener));
			WebService.enqueue(wsrequest);
		}
	}

	/**
	 * uploads a sport session to the cloud, after logging in
	 * @param uploadRunSessionRequest Mapper obj with the sport session upload data
	 * @param listener A listener callback which gets called after some stages, e.g. onSuccess.
	 */
	public static void uploadRunSession(final JsonMapper<RunSessionUploadRequest, RunSessionUploadResponse> uploadRunSessionRequest, final ProgressCallback listener) {
		if (uploadRunSessionRequest != null) {
			final WebServiceRequest wsrq1 = sendLogin(new UploadInfoListener(listener));
			if (wsrq1 == null) {
				// Code -7 means there is no stored login to upload with.
				listener.onError(-7, null, null);
			}
			else {
				final Hashtable<String, String> apiHeaders = buildHeaders();
				apiHeaders.put("content-type", "application/json");
				final WebServiceRequest wsrequest = buildRequest(uploadRunSessionRequest.buildRequest(), Endpoint.RUN_SESSION_UPLOAD_V2, null, "POST", apiHeaders, new SessionUploadListener(listener, uploadRunSessionRequest));
				// The upload is chained after the login, so it carries no headers from an earlier
				// session.
				wsrq1.followUp = wsrequest;
				WebService.enqueue(wsrq1);
			}
		}
	}

	/**
	 * builds a file upload request for a geotagged photo
	 * @param photo photo data, may be null
	 * @param listener callback obj
	 * @return the upload request, or null if no photo was given
	 */
	static FileUploadRequest buildPhotoUploadRequest(final GeotaggedPhotoBean photo, final ResponseListener listener) {
		FileUploadRequest uploadRequest = null;
		// Headers are built even when photo is null. The result is then discarded.
		final Hashtable<String, String> apiHeaders = buildHeaders();
		if (photo != null) {
			final String cloudUrl = baseUrl + Endpoint.buildPath(Endpoint.ASSET_UPLOAD, null);
			final Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("runSessionId", String.valueOf(photo.getServerSessionId()));
			params.put("longitude", String.valueOf(photo.getLongitude()));
			params.put("latitude", String.valueOf(photo.getLatitude()));
			params.put("recordingTimestamp", String.valueOf(photo.getTimestamp()));
			params.put("sessionDistance", String.valueOf(photo.getDistance()));
			params.put("sessionDuration", String.valueOf(photo.getDuration()));
			if (photo.getNote() != null) {
				params.put("description", photo.getNote());
			}
			params.put("width", String.valueOf(photo.getPhotoWidth()));
			params.put("height", String.valueOf(photo.getPhotoHeight()));
			params.put("contentType", "image/jpeg");
			// The file length in bytes, which must match the uploaded file.
			params.put("assetSize", String.valueOf(photo.getPhotoFile().length()));
			uploadRequest = new FileUploadRequest(cloudUrl, apiHeaders, params, listener, photo.getPhotoFile());
		}
		return uploadRequest;
	}

	/**
	 * builds a ws request from specified params
	 * @param requestData pojo request obj
	 * @param endpoint pre-defined endpoint
	 * @param var path variables of the endpoint
	 * @param reqMethod HTTP request method (POST, GET,...)
	 * @param apiHeaders authentication headers
	 * @param requestCallback callback obj
	 * @return fresh-cooked WS request
	 */
	static WebServiceRequest buildRequest(final Object requestData, final Endpoint endpoint, final String[] var, final String reqMethod, final Hashtable<String, String> apiHeaders, final ResponseListener requestCallback) {
		// Null request data gives an empty body, not "null".
		String reqBody = "";
		if (requestData != null) {
			final Gson gson = new Gson();
			reqBody = gson.toJson(requestData).toString();
		}
		// var fills the endpoint's path variables. Null means none.
		final String cloudUrl = baseUrl + Endpoint.buildPath(endpoint, var);
		final WebServiceRequest wsRequest = new WebServiceRequest(cloudUrl, reqMethod, apiHeaders, reqBody, requestCallback);
		return wsRequest;
	}

	public static void setSyncCancelled(final boolean sc) {
		syncCancelled = sc;
		// Only a true value stops the queue. cancelAction then finishes and clears the current
		// sync listener.
		if (sc) {
			WebService.stop(cancelAction);
		}
	}

	private static final CompletionListener cancelAction = new SyncCanceller();
	private static AtomicBoolean requestInFlight = new AtomicBoolean(false);
	
	static <T> T parseJson(final String jsonData, final Class<T> returnType) {
		T respObj = null;
		// Null or empty input returns null without calling Gson. Parse failures are logged and
		// also return null.
		if (jsonData!=null && !jsonData.equals("")) {
			try {
				final Gson gson = new Gson();
				respObj = gson.fromJson(jsonData, returnType);
			} catch (final Exception e) {
				// This log text names registerUser, but the helper is shared by all parsers.
				Logger2.logError("WebService", "registerUser::onSuccess::JsonSyntaxEx", e);
			}
		}
		return respObj;
	}

	/**
	 * Replaces the stored login used by sendLogin, and therefore by sync, upload and update.
	 */
	public static void setLoginRequest(final JsonMapper<LoginUserRequest, LoginUserResponse> loginRequest) {
		rtLoginRequest = loginRequest;
	}

	public static void setFacebookLoginRequest(final JsonMapper<LoginFacebookUserRequest, LoginUserResponse> facebookLoginRequest) {
		fbLoginRequest = facebookLoginRequest;
	}

	/**
	 * posts a session to facebook feed (over cloud)
	 * @param facebookID passed on to the response listener
	 * @param postData request obj
	 * @param facebookPostCallback listener callback
	 */
	public static void postToFacebook(final String facebookID, final JsonMapper<FacebookPostSportSessionRequest, FacebookPostResponse> postData, final WebServiceCallback facebookPostCallback) {
		if (postData != null) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsrequest = buildRequest(postData.buildRequest(), Endpoint.FACEBOOK_SPORT_SESSION, null, "POST", apiHeaders, new FacebookPostListener(facebookPostCallback, facebookID));
			WebService.enqueue(wsrequest);
		}
	}

	public static void postToTwitter(final JsonMapper<TwitterPostSportSessionRequest, TwitterPostResponse> postData, final WebServiceCallback twitterPostCallback) {
		if (postData != null) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsrequest = buildRequest(postData.buildRequest(), Endpoint.TWITTER_SPORT_SESSION, null, "POST", apiHeaders, new TwitterPostCallback(twitterPostCallback, postData));
			WebService.enqueue(wsrequest);
		}
	}


	public static void checkUserExists(final JsonMapper<CheckUserExistRequest, CheckUserExistResponse> checkUserExistRequest, final WebServiceCallback checkUserExistsCallback) {
		if (checkUserExistRequest != null) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsrequest = buildRequest(checkUserExistRequest.buildRequest(), Endpoint.AUTH_CHECK_USER_EXIST, null, "POST", apiHeaders, new CheckUserExistsCallback(checkUserExistRequest, checkUserExistsCallback));
			WebService.enqueue(wsrequest);
		}
	}
	
	public static void setDebugEnabled(final boolean enabled) {
		debugEnabled = enabled;
	}

	public static void setReleaseBuild(final boolean _releaseBuild) {
		releaseBuild = _releaseBuild;
	}

	public static void getAppsMe(final JsonMapper<Void, at.dradatro.server.comm.resources.data.apps.MeResponse> appsMeRequest, final WebServiceCallback appsMeCallback) {
		if (appsMeRequest != null) {
			final Endpoint ep = Endpoint.APPS_ME;
			final String cloudUrl = baseUrl + Endpoint.buildPath(ep, null);
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsRequest = new WebServiceRequest(cloudUrl, "GET", apiHeaders, null, new MeResponseCallback(appsMeRequest, appsMeCallback));
			WebService.enqueue(wsRequest);
		}
		

	}

	public static void setCustomizationToken(final String cToken) {
		customizationToken = cToken;
	}

	public static void clearBusy() {
		busy = false;
	}

	public static void postToGplus(final JsonMapper<FacebookPostSportSessionRequest, GplusPostResponse> plusRequest, final WebServiceCallback gplusPostCallback) {
		if (plusRequest != null) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsRequest = buildRequest(plusRequest.buildRequest(), Endpoint.GPLUS_SPORT_SESSION, null, "POST", apiHeaders, new GplusPostCallback(plusRequest, gplusPostCallback));
			WebService.enqueue(wsRequest);
		}
	}


	public static void connectMfp(final JsonMapper<ConnectMfpRequest, ConnectMfpResponse> mfpRequest, final WebServiceCallback mfpCallback) {
		if (mfpRequest != null) {
			final Hashtable<String, String> apiHeaders = buildHeaders();
			apiHeaders.put("content-type", "application/json");
			final WebServiceRequest wsRequest = buildRequest(mfpRequest.buildRequest(), Endpoint.MFP_CONNECT, null, "POST", apiHeaders, new PassThroughCallback(mfpCallback, mfpRequest));
			WebService.enqueue(wsRequest);
		}
	}

	/**
	 * Sends an empty POST body to the MFP disconnect endpoint.
	 */
	public static void fetchDefaults(final WebServiceCallback callback) {
		final Hashtable<String, String> apiHeaders = buildHeaders();
		apiHeaders.put("content-type", "application/json");
		final WebServiceRequest wsRequest = buildRequest(null, Endpoint.MFP_DISCONNECT, null, "POST", apiHeaders, new VoidCallback(callback));
		WebService.enqueue(wsRequest);
	}

	/**
	 * Turns {"url":"u","post":{"a":"b c"}} into "u?access_token=T&a=b+c&format=json". The token is
	 * not encoded. Returns null if the JSON is malformed or lacks "url" or "post".
	 */
	static String buildPostUrl(final String baseData, final String accessToken) {
		try {
			final JSONObject basePostData = new JSONObject(baseData);
			final StringBuilder finalPostdataBuilder = new StringBuilder()
			.append(basePostData.getString("url"))
			.append("?")
			.append("access_token=")
			.append(accessToken);
			
			final JSONObject postData = basePostData.getJSONObject("post");
			final Iterator<String> pKeys = postData.keys();
			while (pKeys.hasNext()) {
				final String key = pKeys.next();
				// Values are URL-encoded but keys are not. Key order follows JSONObject iteration.
				finalPostdataBuilder.append("&" + key + "=" + URLEncoder.encode(postData.get(key).toString()));
			}
			finalPostdataBuilder.append("&").append("format=json");
			return finalPostdataBuilder.toString();
		} catch (final JSONException e) {
			return null;
		}
	}

	
	private static final String WS_TAG = "WebService";
}

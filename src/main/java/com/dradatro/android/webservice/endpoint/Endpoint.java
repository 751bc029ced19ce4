/*
 * Defines a closed set of relative REST path templates, each a static instance of a class with a
 * private constructor. Every path starts with a slash. Templates mark positional arguments as {0},
 * and buildPath fills them from a string array, while getPath returns the template as written. An
 * instance holds nothing but its final path string.
 */
package com.dradatro.android.webservice.endpoint;

public final class Endpoint
{
	/**
	 * The language requires each static final constant to be assigned exactly once, which the
	 * block below does, so none is null after class initialisation.
	 */
	public static final Endpoint APP_EVENTS_REPORT;
	public static final Endpoint ASSET_UPLOAD;
	public static final Endpoint AUTH_CHECK_USER_EXIST;
	public static final Endpoint COMBINED_SOCIAL_MEDIA;
	public static final Endpoint FACEBOOK_HRM;
	public static final Endpoint FACEBOOK_SPORT_SESSION;
	public static final Endpoint FACEBOOK_SPORT_SESSION_V2;
	public static final Endpoint GAMIFICATION_SYNC;
	public static final Endpoint GPLUS_HRM;
	public static final Endpoint GPLUS_SPORT_SESSION;
	public static final Endpoint GPLUS_SPORT_SESSION_V2;
	public static final Endpoint LIVE_COUNT_SESSIONS;
	public static final Endpoint LIVE_COUNT_SESSIONS_BULK;
	public static final Endpoint LIVE_GET_ALL_SESSIONS;
	public static final Endpoint LIVE_GET_FAVORITE_SESSIONS;
	public static final Endpoint LIVE_GET_FRIENDS_SESSIONS;
	public static final Endpoint LIVE_GET_NEARBY_SESSIONS;
	public static final Endpoint LIVE_GET_SESSIONS;
	public static final Endpoint LIVE_LOCATION;
	public static final Endpoint LIVE_LOCATION_V2;
	public static final Endpoint LIVE_SEND_CHEERING;
	public static final Endpoint LIVE_SESSION_DETAILS;
	public static final Endpoint LIVE_UPDATE_SESSION;
	public static final Endpoint LOGIN;
	public static final Endpoint LOGIN_FB;
	public static final Endpoint LOGOUT;
	public static final Endpoint MFP_CONNECT;
	public static final Endpoint MFP_DISCONNECT;
	public static final Endpoint PROMOTION_REDEEM_CODE;
	public static final Endpoint RBMC_PRIVACY_SETTINGS;
	public static final Endpoint RBMC_RANKINGS_ALL;
	public static final Endpoint RBMC_TRAINING_STATUS;
	public static final Endpoint REGISTER;
	public static final Endpoint RESET_PASSWORD;
	public static final Endpoint ROUTES_SYNC;
	public static final Endpoint ROUTE_RATINGS;
	public static final Endpoint ROUTE_TRACE;
	public static final Endpoint RUN_SESSION_ADDITIONAL_INFO;
	public static final Endpoint RUN_SESSION_DETAILS;
	public static final Endpoint RUN_SESSION_DETAILS_V2;
	public static final Endpoint RUN_SESSION_END;
	public static final Endpoint RUN_SESSION_HEART_RATE;
	public static final Endpoint RUN_SESSION_START;
	public static final Endpoint RUN_SESSION_SYNC_LIST;
	public static final Endpoint RUN_SESSION_UPLOAD;
	public static final Endpoint RUN_SESSION_UPLOAD_MANUAL;
	public static final Endpoint RUN_SESSION_UPLOAD_V2;
	public static final Endpoint SETTINGS_APPS;
	public static final Endpoint TWITTER_SPORT_SESSION;
	public static final Endpoint TWITTER_SPORT_SESSION_V2;
	public static final Endpoint USER;
	public static final Endpoint USER_ME;
	public static final Endpoint USER_HEART_RATE_SYNC;
	public static final Endpoint APPS_ME;
	/**
	 * Template text, which may contain {0} placeholders; it is fixed at construction.
	 */
	private final String path;

	/**
	 * Runs once during class initialisation, before any constant can be read, so the order of
	 * assignments here does not matter to callers.
	 */
	static
	{
		LOGIN = new Endpoint("/auth/login");
		LOGIN_FB = new Endpoint("/auth/loginFb");
		LOGOUT = new Endpoint("/auth/logout");
		REGISTER = new Endpoint("/auth/register");
		RESET_PASSWORD = new Endpoint("/auth/resetPassword");
		// Templates with {0} need buildPath; getPath would return the braces literally, as in
		// /users/{0}.
		USER = new Endpoint("/users/{0}");
		USER_ME = new Endpoint("/users/me");
		APPS_ME = new Endpoint("/apps/me");
		RUN_SESSION_ADDITIONAL_INFO = new Endpoint("/runsessions/{0}/additionalInfo");
		ASSET_UPLOAD = new Endpoint("/assets/upload");
		RUN_SESSION_UPLOAD = new Endpoint("/runsessions/upload");
		RUN_SESSION_UPLOAD_V2 = new Endpoint("/runsessions/v2/upload");
		RUN_SESSION_HEART_RATE = new Endpoint("/runsessions/{0}/heartrate");
		RUN_SESSION_UPLOAD_MANUAL = new Endpoint("/runsessions/uploadManual");
		RUN_SESSION_SYNC_LIST = new Endpoint("/runsessions/synclist");
		USER_HEART_RATE_SYNC = new Endpoint("/users/heartrate/sync");
		RUN_SESSION_DETAILS = new Endpoint("/runsessions/{0}/details");
		RUN_SESSION_DETAILS_V2 = new Endpoint("/runsessions/v2/{0}/details");
		PROMOTION_REDEEM_CODE = new Endpoint("/promotion/redeemCode");
		APP_EVENTS_REPORT = new Endpoint("/appevents/report");
		RUN_SESSION_START = new Endpoint("/runsessions/startSession");
		LIVE_LOCATION = new Endpoint("/runsessions/{0}/live/location");
		LIVE_LOCATION_V2 = new Endpoint("/runsessions/v2/{0}/live/location");
		RUN_SESSION_END = new Endpoint("/runsessions/{0}/end");
		SETTINGS_APPS = new Endpoint("/settings/apps");
		// The 0 here is a literal path segment, not a placeholder: with no brace in the path,
		// buildPath returns it unchanged.
		RBMC_RANKINGS_ALL = new Endpoint("/rbmc/statistics/rankings/0/all");
		RBMC_TRAINING_STATUS = new Endpoint("/rbmc/users/{0}/trainingStatus");
		RBMC_PRIVACY_SETTINGS = new Endpoint("/rbmc/settings/privacy");
		AUTH_CHECK_USER_EXIST = new Endpoint("/auth/checkUserExist");
		FACEBOOK_SPORT_SESSION = new Endpoint("/socialMedia/facebook/sportSession");
		TWITTER_SPORT_SESSION = new Endpoint("/socialMedia/twitter/sportSession");
		FACEBOOK_HRM = new Endpoint("/socialMedia/facebook/hrm");
		GPLUS_SPORT_SESSION = new Endpoint("/socialMedia/gplus/sportSession");
		GPLUS_HRM = new Endpoint("/socialMedia/gplus/hrm");
		LIVE_COUNT_SESSIONS = new Endpoint("/livetracking/countLiveSessions");
		LIVE_COUNT_SESSIONS_BULK = new Endpoint("/livetracking/countLiveSessionsBulk");
		LIVE_GET_SESSIONS = new Endpoint("/livetracking/getLiveSessions");
		LIVE_GET_FRIENDS_SESSIONS = new Endpoint("/livetracking/getFriendsLiveSessions");
		LIVE_GET_ALL_SESSIONS = new Endpoint("/livetracking/getAllLiveSessions");
		LIVE_GET_NEARBY_SESSIONS = new Endpoint("/livetracking/getNearByLiveSessions");
		LIVE_GET_FAVORITE_SESSIONS = new Endpoint("/livetracking/getFavoritesLiveSessions");
		LIVE_SESSION_DETAILS = new Endpoint("/livetracking/{0}/getLiveSessionDetails");
		LIVE_UPDATE_SESSION = new Endpoint("/livetracking/updateLiveSession");
		LIVE_SEND_CHEERING = new Endpoint("/livetracking/sendCheering");
		ROUTES_SYNC = new Endpoint("/routes/sync");
		ROUTE_TRACE = new Endpoint("/routes/{0}/trace");
		ROUTE_RATINGS = new Endpoint("/routes/{0}/ratings");
		// This is the only path with a trailing slash, and it is returned as written.
		GAMIFICATION_SYNC = new Endpoint("/users/gamification/sync/");
		FACEBOOK_SPORT_SESSION_V2 = new Endpoint("/socialMedia/v2/sportSession/facebook");
		TWITTER_SPORT_SESSION_V2 = new Endpoint("/socialMedia/v2/sportSession/twitter");
		GPLUS_SPORT_SESSION_V2 = new Endpoint("/socialMedia/v2/sportSession/gplus");
		// The placeholder sits in the middle of the path: buildPath(COMBINED_SOCIAL_MEDIA, {"42"})
		// gives /socialMedia/v2/sportSession/42/messages.
		COMBINED_SOCIAL_MEDIA = new Endpoint("/socialMedia/v2/sportSession/{0}/messages");
		MFP_CONNECT = new Endpoint("/ext/mfp/connect");
		MFP_DISCONNECT = new Endpoint("/ext/mfp/disconnect");
	}

	/**
	 * Private, so the static constants above are the only instances.
	 */
	private Endpoint(String path)
	{
		this.path = path;
	}

	/**
	 * Returns the raw template with any placeholders still in it.
	 */
	public final String getPath()
	{
		return this.path;
	}

	// replaces each "{i}" placeholder in the path with args[i]
	public static String buildPath(Endpoint endpoint, String[] args)
	{
		// Null or empty args return the template unchanged, so a template such as /users/{0} keeps
		// its braces.
		if (args == null || args.length == 0)
			return endpoint.path;
		// A template without any brace is returned as is whatever args hold; for example, LOGIN
		// with {"x"} stays /auth/login.
		if (endpoint.path.indexOf("{") < 0)
			return endpoint.path;
		String path = endpoint.path;
		for (int i = 0; i < args.length; ++i)
		{
			// Builds the token for index i, e.g. {1} for i = 1. Only its first occurrence in the
			// current path is replaced.
			final String token = "{" + String.valueOf(i) + "}";
			final int index = path.indexOf(token);
			// An argument with no matching token is skipped, so extra args are ignored. A token
			// with no argument stays in the result.
			if (index < 0)
				continue;
			final String before = path.substring(0, index);
			final String after = path.substring(index + token.length());
			// Worked example: for /routes/{0}/trace with args {"7"}, the index is 8, before is
			// /routes/ and after is /trace, giving /routes/7/trace. A null element turns into the
			// text null through string concatenation.
			path = before + args[i] + after;
		}
		return path;
	}
}

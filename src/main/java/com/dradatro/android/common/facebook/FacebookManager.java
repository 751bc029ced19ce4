/*
 * Wraps one shared Facebook SDK object and its async runner in a lazily created singleton, and
 * keeps the session in step with stored user settings. Login goes through authorize with the fixed
 * permission list. saveAccessToken then stores the token, the expiry and a renewal timestamp, and
 * also hands a Facebook login request to WebService2. isLoggedIn and needsReauth judge the session
 * from the token held by the Facebook object plus the stored renewal time. extendTokenIfNeeded
 * uses that renewal time to refresh the token at most once per interval, while Graph requests,
 * logout and sport-session posts all reuse the same Facebook object and token.
 */
package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.Facebook.ServiceListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.ServiceUtil;
import com.dradatro.android.common.util.gson.CalendarDeserializer;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.DetailViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.JsonMapper;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Calendar;

public final class FacebookManager
{
	/**
	 * the permissions requested on facebook login
	 */
	public static final String[] PERMISSIONS = new String[] {"publish_stream", "email", "user_about_me", "user_birthday", "user_location" };

	/*
	 * the singleton
	 */
	private static FacebookManager instance = null;

	/**
	 * this defines the interval after which the fb-access_token will be refreshed.
	 * 
	 * the interval is specified in milliseconds.
	 * 
	 * ms = 1000L
	 * s = 60s * ms
	 * m = 60m * s
	 * h = 12h (!) * m
	 */
	public static long renewalIntervalMs = 1000L * 60L * 60L * 12L;

	/**
	 * the reference to the facebook-API object
	 */
	private Facebook facebook;

	/**
	 * the reference to the async facebook-API caller used for asynchronous
	 * Facebook API calls
	 */
	private final AsyncFacebookRunner asyncRunner;

	/**
	 * gets the singleton instance
	 * 
	 * @return the singleton instance
	 */
	public static FacebookManager getInstance()
	{
		// The first call creates the manager, which also runs the project's initFacebook; static
		// helpers such as isLoggedIn go through here, so they can trigger that setup too.
		if (instance == null)
		{
			instance = new FacebookManager();
		}

		return instance;
	}

	private FacebookManager()
	{
		// initFacebook runs before the app id is read, so whatever setup it does is finished
		// before the Facebook object is created from that id.
		ApplicationStatus.getInstance().getProjectConfiguration().initFacebook();

		facebook = new Facebook(ApplicationStatus.getInstance().getProjectConfiguration().getFacebookAppId());
		// The runner wraps this same Facebook object, so async calls use whatever token login or
		// setSessionToken has put on it.
		asyncRunner = new AsyncFacebookRunner(facebook);
	}

	/**
	 * returns the default facebook object which is required for most of the API
	 * calls
	 * 
	 * @return the populated facebook object
	 */
	public Facebook getFacebook()
	{
		return facebook;
	}

	/**
	 * returns the async facebook API object.
	 * 
	 * @return the initialized AsyncFacebookRunner
	 */
	public AsyncFacebookRunner getAsyncRunner()
	{
		return asyncRunner;
	}

	/**
	 * logs in a user with the provided callback
	 * 
	 * @param activity
	 *            the activity which is used as context
	 * @param listener
	 *            the listener for the facebook-Login. Must be implemented
	 */
	public void login(Activity activity, DialogListener listener)
	{
		// The listener receives the dialog outcome; FacebookDialogListener is the implementation
		// that stores the resulting token.
		facebook.authorize(activity, PERMISSIONS, 100, listener);
	}

	/**
	 * callback function for facebook auth
	 * 
	 * @param requestCode
	 *            the requestCode to identify the caller of the request
	 * @param resultCode
	 *            the resulting code of the request
	 * @param data
	 *            the data contained in the facebook response
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
		// Hands an activity result to the same Facebook object that ran authorize in login, so
		// that object can complete the login and call its listener.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * sets the session infos to the object
	 * 
	 * @param accessToken
	 *            the access-token from the login process
	 * @param expirationTime
	 *            the timestamp when this access-token expires
	 */
	public void setSessionToken(String accessToken, Long expirationTime)
	{
		// Only the in-memory Facebook object changes; nothing is written to the stored settings,
		// unlike saveAccessToken.
		facebook.setAccessToken(accessToken);
		facebook.setAccessExpires(expirationTime);
	}

	/**
	 * gets the currently set token. this value is stored on login
	 * 
	 * @return the access token
	 */
	public String getAccessToken()
	{
		return facebook.getAccessToken();
	}

	/**
	 * gets the expiration date from the facebook object. the expires date will
	 * be set on logging in.
	 * 
	 * @return the expiration timestamp of the access token
	 */
	public Long getAccessExpires()
	{
		return facebook.getAccessExpires();
	}

	/**
	 * logs out the currently logged in user within facebook and executes a
	 * callback after successful logout. This method won't log out the user from
	 * the app! this has to be done manually.
	 * 
	 * @param context
	 *            the context from which this method is called. provide
	 *            ApplicationContext
	 * @param listener
	 *            the request-listener
	 */
	public void logout(Context context, RequestListener listener)
	{
		// Runs asynchronously and leaves the stored settings as they are; clearAccessToken resets
		// those separately.
		asyncRunner.logout(context, listener);
	}

	/**
	 * makes a basic graph API request to get the information about the
	 * authenticated user.
	 * 
	 * @param listener
	 *            provide a callback which implements {@link RequestListener} to
	 *            receive a response
	 */
	public void requestMe(RequestListener listener)
	{
		// Requests the Graph path "me" through the runner; the JSON string passed to the listener
		// can be read with parseMeResponse.
		asyncRunner.request("me", listener);
	}

	/**
	 * parses the json-response string to the {@link MeResponse} object.
	 * 
	 * @param el
	 *            the response json-string which was got from the request to the
	 *            facebook api
	 * @return the parsed MeResponse-Object
	 */
	public static MeResponse parseMeResponse(String el)
	{
		// Version 1.0 makes Gson skip fields marked with a higher @Since version, and Calendar
		// fields go through CalendarDeserializer; a new Gson is built on every call.
		Gson gson = new GsonBuilder().setVersion(1.0).registerTypeAdapter(Calendar.class, new CalendarDeserializer()).create();
		MeResponse meResponse;
		// A null string yields null rather than an exception.
		meResponse = gson.fromJson(el, MeResponse.class);
		return meResponse;
	}

	/**
	 * posts a sport session to the facebook feed
	 */
	public void postSportSession(DetailViewModel detailViewModel, boolean feedReference, WebServiceCallback callback)
	{
		// The project configuration builds the request and response mapping from the detail view
		// model, with feedReference passed through unchanged.
		JsonMapper<FacebookPostSportSessionRequest, FacebookPostResponse> test = ApplicationStatus.getInstance().getProjectConfiguration().createFacebookPostTask(detailViewModel, feedReference);

		// The post goes through the app's web service, carrying the token currently held by the
		// Facebook object; the outcome arrives at callback.
		WebService2.postToFacebook(facebook.getAccessToken(), test, callback);
	}

	/**
	 * extends the access-token if it should be refreshed, i.e. if the user is
	 * logged in, the session is valid and the renewal interval has passed
	 * 
	 * @param context
	 *            the context to send the authorization-request and to check
	 *            whether the service is available
	 * @param listener
	 *            the listener which should be called after successful
	 *            auth-extension
	 * @return the result of the authorization-extension, true if no refresh
	 *         was needed
	 */
	public boolean extendTokenIfNeeded(Context context, ServiceListener listener)
	{
		// Not being logged in counts as nothing to do, so true is returned without contacting
		// Facebook.
		if (!isLoggedIn())
			return true;

		boolean shouldRefresh = false;

		if (facebook.isSessionValid())
		{
			ViewModel viewModel = ViewModel.getInstance();

			// Cannot be null here, because isLoggedIn above already required a stored renewal
			// time, so the unboxing below does not throw.
			Long lastRefresh = viewModel.getSettingsViewModel().getUserSettings().fbAccessTokenRenewalTime.get();

			// Example: with a renewal time of 0, as written by clearAccessToken, 0 + 43,200,000
			// lies in the past, so a refresh starts. A token saved one hour ago is left alone for
			// eleven more hours.
			if (lastRefresh + renewalIntervalMs <= System.currentTimeMillis())
			{
				shouldRefresh = true;
			}
		}

		if (shouldRefresh)
		{
			// Returns the SDK's result. The new token goes to the listener, and
			// FacebookServiceListener stores it, which also resets the renewal time.
			return facebook.extendAccessToken(context, listener);
		}
		else
		{
			// Also reached when the session is no longer valid, so an expired session is not
			// extended here; needsReauth reports that case.
			return true;
		}
	}

	/**
	 * checks the login state against the facebook session
	 * 
	 * @return true if the user is not logged in or the facebook session is
	 *         not valid, false otherwise
	 */
	public boolean needsReauth()
	{
		if (!isLoggedIn())
		{
			return true;
		}
		else
		{
			// A stored login whose Facebook session has expired still needs a new login.
			return !facebook.isSessionValid();
		}
	}

	/**
	 * saves the passed access token and its expiration timestamp
	 * 
	 * @param accessToken
	 *            the access token to be saved
	 * @param expires
	 *            the expiration timestamp
	 */
	public static void saveAccessToken(final String accessToken, final Long expires)
	{
		// The renewal time written below is the reference point for extendTokenIfNeeded and one of
		// the conditions isLoggedIn checks.
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.set(accessToken);
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenExpirationTime.set(expires);
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenRenewalTime.set(System.currentTimeMillis());
		// Every save also replaces the Facebook login request held by WebService2 with one built
		// from this token.
		WebService2.setFacebookLoginRequest(WebserviceRequests.loginFacebookUserRequest(accessToken));
	}

	/**
	 * clears the stored facebook access-data (token, expiration-date and renewal time).
	 */
	public static void clearAccessToken()
	{
		// Resets the three values written by saveAccessToken to empty and zero; the Facebook
		// object and the WebService2 login request are not changed here.
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.set("");
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenExpirationTime.set(0l);
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenRenewalTime.set(0l);
	}

	/**
	 * checks whether the user has logged in to facebook
	 * 
	 * @return true if the user is logged in, false otherwise
	 */
	public static boolean isLoggedIn()
	{
		boolean ret = false;

		String accessToken = FacebookManager.getInstance().getAccessToken();
		Long expires = FacebookManager.getInstance().getAccessExpires();
		Long lastAccessTokenRenewal = ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenRenewalTime.get();

		// All four conditions must hold; for example, a token with a null expiry counts as logged
		// out.
		if (accessToken != null && !accessToken.equals("") && expires != null && lastAccessTokenRenewal != null)
		{
			ret = true;
			AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "fb - fb login succeeded:" + "expires in: " + expires);
		}

		return ret;
	}

	/**
	 * Check if the TokenRefreshService is available.
	 * 
	 * @param context the context to use for this ask.
	 * @return true if installed, false otherwise
	 */
	public static boolean isTokenRefreshServiceAvailable(Context context)
	{
		// Looks for the Facebook app's token refresh service by package and class name, so false
		// means that app or service is not installed.
		return ServiceUtil.isServiceAvailable(context, "com.facebook.katana", "com.facebook.katana.platform.TokenRefreshService");
	}
}

package com.dradatro.android.common.util.login;

import android.content.Context;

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
import at.dradatro.server.comm.resources.data.user.MeRequest;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.google.gson.Gson;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.webservice.JsonMapper;

/**
 * Webservice requests for login, registration, etc.
 */
public class WebserviceRequests
{

	// ================================================================================================================
	// --- STATIC METHODS
	// ================================================================================================================

	/**
	 * Let the Gson parser parse the json string to a provided class.
	 *
	 * @param json The json string.
	 * @param clazz The class object.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T parseJson(final String json, final Class<T> clazz)
	{
		// Returns null for a null or empty string, a null class, or any parse failure; callers
		// must handle null.
		T object = null;
		if (json != null && !json.equals("") && clazz != null)
		{
			try
			{
				final Gson gson = new Gson();
				object = gson.fromJson(json, clazz);
			}
			catch (final Exception e)
			{
				// Parse errors are logged and swallowed rather than thrown.
				AppLogger.error("webserviceDataConverter", "unmarshall::Ex", e);
			}
		}
		return object;
	}

	/**
	 * Creates a JsonMapper for login requests.
	 */
	public static JsonMapper<LoginUserRequest, LoginUserResponse> loginUserRequest(final String email, final String passwordMd5)
	{
		// The password is passed through as given; the parameter name says it is already MD5
		// hashed.
		return new LoginUserRequestBuilder(email, passwordMd5);
	}

	/**
	 * Creates a JsonMapper for me requests.
	 */
	public static JsonMapper<MeRequest, MeResponse> meRequest()
	{
		return new MeRequestBuilder();
	}

	/**
	 * Creates a JsonMapper for fb login requests.
	 */
	public static JsonMapper<LoginFacebookUserRequest, LoginUserResponse> loginFacebookUserRequest(final String fbAccessToken)
	{
		return new LoginFacebookRequestBuilder(fbAccessToken);
	}

	/**
	 * Creates a JsonMapper for reset password requests.
	 */
	public static JsonMapper<ResetPasswordRequest, Void> resetPasswordRequest(final String email)
	{
		return new ResetPasswordRequestBuilder(email);
	}

	/**
	 * Creates a JsonMapper for code redemption requests.
	 */
	public static JsonMapper<RedeemPromoCodeRequest, RedeemPromoCodeResponse> redeemPromoCodeRequest(final String promoCode, final Context context)
	{
		return new RedeemPromoCodeRequestBuilder(promoCode, context);
	}

	/**
	 * Creates a JsonMapper for registration requests.
	 */
	public static JsonMapper<RegisterUserRequest, RegisterUserResponse> registerUserRequest(final RegisterUserRequest registerUserRequest)
	{
		// A null request yields a null mapper instead of a builder with nothing to send.
		final RegisterUserRequestBuilder request = registerUserRequest == null ? null : new RegisterUserRequestBuilder(registerUserRequest);

		return request;
	}

	/**
	 * Creates a JsonMapper for "write to network" user data synchronization.
	 *
	 * @param user The user.
	 */
	public static JsonMapper<UserData, Void> userDataRequest(final User user)
	{
		// The user is read when the request is built, not here, so later changes to it are sent.
		return new UserDataRequestBuilder(user);
	}

	/**
	 * Creates a JsonMapper for app settings requests.
	 */
	public static JsonMapper<Void, AppSettings> appSettingsRequest()
	{
		// This request has no body; only the response is parsed.
		return new AppSettingsRequestBuilder();
	}

	/**
	 * Creates a JsonMapper for "check user exist" requests.
	 *
	 * @param email The user email.
	 * @param fbId The Facebook id.
	 */
	public static JsonMapper<CheckUserExistRequest, CheckUserExistResponse> checkUserExistRequest(final String email, final long fbId)
	{
		// Both email and Facebook id are sent; which one the server uses is up to it.
		return new CheckUserExistRequestBuilder(email, fbId);
	}

	/**
	 * Creates a JsonMapper for requests for apps/me.
	 */
	public static JsonMapper<Void, at.dradatro.server.comm.resources.data.apps.MeResponse> appsMeRequest()
	{
		return new AppsMeRequestBuilder();
	}

	/**
	 * Creates a JsonMapper for requests for ConnectMfpRequest.
	 */
	public static JsonMapper<ConnectMfpRequest, ConnectMfpResponse> connectMfpRequest(final String accessToken)
	{
		return new ConnectMfpRequestBuilder(accessToken);
	}

}

/*
 * Turns a Facebook access token into a LoginFacebookUserRequest and decodes the reply as a
 * LoginUserResponse, which is the same type the email login returns.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.auth.LoginFacebookUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.webservice.JsonMapper;

final class LoginFacebookRequestBuilder
implements JsonMapper
{
	private final String accessToken;

	LoginFacebookRequestBuilder(final String accessToken)
	{
		this.accessToken = accessToken;
	}

	// ========================================================================================================================
	// --- LOCAL METHODS
	// ========================================================================================================================

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#buildRequest()
	 */
	@Override
	public final Object buildRequest()
	{
		final LoginFacebookUserRequest request = new LoginFacebookUserRequest();
		request.setAccessToken(accessToken);
		// The token type is the fixed string "OAuth2.0" for every request; only the token itself
		// varies.
		request.setTokenType("OAuth2.0");
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		// Because this shares LoginUserResponse with the email login, one instanceof check in
		// LoginNetworkListener.onSuccess handles both logins.
		return WebserviceRequests.parseJson(response, LoginUserResponse.class);
	}

}

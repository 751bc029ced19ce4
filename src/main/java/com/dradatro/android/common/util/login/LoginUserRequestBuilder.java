/*
 * Copies an email and password into a new LoginUserRequest when the request is built, and decodes
 * the reply as a LoginUserResponse through WebserviceRequests.parseJson.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.webservice.JsonMapper;

final class LoginUserRequestBuilder
implements JsonMapper
{
	private final String password;
	private final String email;

	/**
	 * The order is email, then password; the factory loginUserRequest passes its arguments in that
	 * order, calling the second one passwordMd5.
	 */
	LoginUserRequestBuilder(final String email, final String password)
	{
		this.email = email;
		this.password = password;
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
		final LoginUserRequest request = new LoginUserRequest();
		request.setEmail(email);
		request.setPassword(password);
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		// A null or empty reply, or one Gson cannot parse, comes back as null.
		return WebserviceRequests.parseJson(response, LoginUserResponse.class);
	}

}

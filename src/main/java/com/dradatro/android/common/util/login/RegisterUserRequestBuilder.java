/*
 * Wraps a RegisterUserRequest built elsewhere and returns that same object from buildRequest. The
 * reply is parsed into a RegisterUserResponse, and the factory registerUserRequest returns null
 * instead of a builder when given a null request.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

import com.dradatro.android.webservice.JsonMapper;

final class RegisterUserRequestBuilder
implements JsonMapper
{
	private final RegisterUserRequest request;

	RegisterUserRequestBuilder(final RegisterUserRequest request)
	{
		this.request = request;
	}

	@Override
	public final Object buildRequest()
	{
		return request;
	}

	@Override
	public final Object parseResponse(final String response)
	{
		return WebserviceRequests.parseJson(response, RegisterUserResponse.class);
	}
}

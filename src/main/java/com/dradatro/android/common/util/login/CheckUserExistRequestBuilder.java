/*
 * Holds an email and a Facebook user id given at construction, copies both into a new
 * CheckUserExistRequest each time buildRequest runs, and decodes the reply into a
 * CheckUserExistResponse.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.webservice.JsonMapper;

final class CheckUserExistRequestBuilder
implements JsonMapper
{
	private final String email;
	private final long fbUserId;

	CheckUserExistRequestBuilder(final String email, final long fbUserId)
	{
		this.email = email;
		this.fbUserId = fbUserId;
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
		final CheckUserExistRequest request = new CheckUserExistRequest();
		request.setEmail(email);
		request.setFbUserId(fbUserId);
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		// parseJson returns null for a null or empty reply, or when Gson throws while parsing it,
		// so callers get null here rather than an exception.
		return WebserviceRequests.parseJson(response, CheckUserExistResponse.class);
	}

}

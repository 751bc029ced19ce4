/*
 * Copies one email into a new ResetPasswordRequest when the request is built; no reply is decoded.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.auth.ResetPasswordRequest;

import com.dradatro.android.webservice.JsonMapper;

final class ResetPasswordRequestBuilder
implements JsonMapper
{
	private final String email;

	ResetPasswordRequestBuilder(final String email)
	{
		this.email = email;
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
		final ResetPasswordRequest request = new ResetPasswordRequest();
		request.setEmail(email);
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		// Returns null for every input, which matches the Void response type declared by
		// WebserviceRequests.resetPasswordRequest.
		return null;
	}

}

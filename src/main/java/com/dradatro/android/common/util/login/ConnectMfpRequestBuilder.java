/*
 * Keeps one access token for the builder's lifetime. buildRequest puts it into a fresh
 * ConnectMfpRequest, and parseResponse decodes the reply as a ConnectMfpResponse through the
 * shared Gson helper.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.ext.mfp.ConnectMfpRequest;
import at.dradatro.server.comm.resources.data.ext.mfp.ConnectMfpResponse;

import com.dradatro.android.webservice.JsonMapper;

/**
 * Connects a JalriNo account using an access token; the authorization code field is always
 * null.
 */
final class ConnectMfpRequestBuilder
implements JsonMapper
{
	private final String accessToken;
	/**
	 * A final field set to null and never assigned elsewhere, so every built request carries a
	 * null authorization code and the access token is the only credential sent.
	 */
	private final String authorizationCode = null;

	ConnectMfpRequestBuilder(final String accessToken)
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
		final ConnectMfpRequest request = new ConnectMfpRequest();
		request.setAuthorizationCode(authorizationCode);
		request.setAccessToken(accessToken);
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		return WebserviceRequests.parseJson(response, ConnectMfpResponse.class);
	}

}

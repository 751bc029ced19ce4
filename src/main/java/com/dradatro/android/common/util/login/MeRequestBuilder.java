/*
 * Builds a MeRequest with no routes timestamp and decodes the reply into the user-package
 * MeResponse, which MeResponseListener consumes.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.user.MeRequest;
import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.webservice.JsonMapper;

final class MeRequestBuilder
implements JsonMapper
{
	/**
	 * A boxed Long so that null can be sent; because it is final and null, every MeRequest goes
	 * out without a routes-updated value.
	 */
	private final Long routesUpdatedAt = null;

	MeRequestBuilder()
	{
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
		final MeRequest request = new MeRequest();
		request.setRoutesUpdatedAt(routesUpdatedAt);
		return request;
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.JsonMapper#parseResponse(java.lang.String)
	 */
	@Override
	public final Object parseResponse(final String response)
	{
		return WebserviceRequests.parseJson(response, MeResponse.class);
	}

}

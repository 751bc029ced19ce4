/*
 * Maps a request with no body: buildRequest always returns null, and the JSON reply is decoded
 * into the apps-package MeResponse through WebserviceRequests.parseJson.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.apps.MeResponse;

import com.dradatro.android.webservice.JsonMapper;

final class AppsMeRequestBuilder
implements JsonMapper
{

	@Override
	public final Object buildRequest()
	{
		return null;
	}

	@Override
	public final Object parseResponse(final String response)
	{
		return WebserviceRequests.parseJson(response, MeResponse.class);
	}

}

/*
 * Maps a request with no body: buildRequest always returns null, and parseResponse turns the JSON
 * reply into AppSettings through WebserviceRequests.parseJson.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.dradatro.android.webservice.JsonMapper;

final class AppSettingsRequestBuilder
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
		return WebserviceRequests.parseJson(response, AppSettings.class);
	}

}

/*
 * Bridges the raw response of a Google+ post request to a WebServiceCallback. A parsed
 * GplusPostResponse is handed on, and a body the mapper returns null for becomes an error with
 * status -9.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class GplusPostCallback implements ResponseListener {
	private final JsonMapper mapper;
	private final WebServiceCallback callback;

	GplusPostCallback(JsonMapper mapper, WebServiceCallback callback) {
		this.mapper = mapper;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "webService::getSportSessionPostForGooglePlus::onSuccess");
		GplusPostResponse result = (GplusPostResponse) mapper.parseResponse(response);
		if (result == null)
			callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			callback.onSuccess(status, result);
	}

	@Override
	public final void onError(int status, Exception exception, String errorResponse, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "webService::getSportSessionPostForGooglePlus::onError");
		// Every transport failure is reported as status 500, so the caller never sees the real
		// HTTP status or the -500 offline code.
		callback.onError(500, exception, errorResponse);
	}
}

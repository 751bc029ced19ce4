/*
 * Passes a parsed MeResponse to a WebServiceCallback, or an error with status -9 when the mapper
 * returns null. Transport errors are logged and forwarded unchanged.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.apps.MeResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class MeResponseCallback implements ResponseListener {
	private final JsonMapper mapper;
	private final WebServiceCallback callback;

	MeResponseCallback(JsonMapper mapper, WebServiceCallback callback) {
		this.mapper = mapper;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "getAppSettings::onSuccess");
		// The mapper is called again for the success value, so the object handed on comes from a
		// second parse of the same body, not the one checked here.
		if ((MeResponse) mapper.parseResponse(response) == null)
			callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			callback.onSuccess(status, mapper.parseResponse(response));
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "getAppSettings::onError", e);
		callback.onError(status, e, response);
	}
}

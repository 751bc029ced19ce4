/*
 * Adapts a raw HTTP response listener to a WebServiceCallback for an app-settings request: a
 * successful body is turned into an object by the JsonMapper and handed on, and transport errors
 * are logged and forwarded with their status unchanged.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class AppSettingsCallback implements ResponseListener {
	private final JsonMapper mapper;
	private final WebServiceCallback callback;

	AppSettingsCallback(JsonMapper mapper, WebServiceCallback callback) {
		this.mapper = mapper;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "getAppSettings::onSuccess");
		// A null mapper result becomes an error with status -9 instead of a success, whether the
		// body was empty or could not be parsed.
		if ((AppSettings) mapper.parseResponse(response) == null)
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

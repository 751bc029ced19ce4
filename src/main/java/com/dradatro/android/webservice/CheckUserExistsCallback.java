/*
 * Turns the raw response of a user-existence check into a parsed result for a WebServiceCallback.
 * A body the mapper cannot turn into an object is reported as an error with status -9, and
 * transport errors pass through with their original status.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class CheckUserExistsCallback implements ResponseListener {
	private final JsonMapper mapper;
	private final WebServiceCallback callback;

	CheckUserExistsCallback(JsonMapper mapper, WebServiceCallback callback) {
		this.mapper = mapper;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "checkUserExists::onSuccess!");
		// The body is parsed once here, and the cast expects the mapper to yield a
		// CheckUserExistResponse; any other type throws ClassCastException.
		CheckUserExistResponse result = (CheckUserExistResponse) mapper.parseResponse(response);
		if (result == null)
			callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			callback.onSuccess(status, result);
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "checkUserExists::onError!", e);
		callback.onError(status, e, response);
	}
}

/*
 * Delivers the response of a request for the current user to a WebServiceCallback; transport
 * errors are logged and forwarded with their status.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

/**
 * Hands the parsed body on, and reports a body that cannot be parsed to the caller as an error.
 */
final class LoginMeCallback implements ResponseListener {
	private final WebServiceCallback callback;
	private final JsonMapper mapper;

	LoginMeCallback(WebServiceCallback callback, JsonMapper mapper) {
		this.callback = callback;
		this.mapper = mapper;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "Login Succeed, get ME succeed");
		final Object me = mapper.parseResponse(response);
		if (me == null) {
			// The raw body, rather than a fixed message, is passed as the error response, so the
			// caller can inspect the text that failed to parse.
			callback.onError(-9, new Exception("Unable to parse response"), response);
			return;
		}
		callback.onSuccess(status, me);
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "Login Succeed, get ME failed", e);
		callback.onError(status, e, response);
	}
}

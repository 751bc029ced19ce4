/*
 * Forwards responses to a WebServiceCallback without logging or checks.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class PassThroughCallback implements ResponseListener {
	private final WebServiceCallback callback;
	private final JsonMapper mapper;

	PassThroughCallback(WebServiceCallback callback, JsonMapper mapper) {
		this.callback = callback;
		this.mapper = mapper;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		// Whatever the mapper returns, including null, is delivered as a success with the original
		// status.
		callback.onSuccess(status, mapper.parseResponse(response));
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		callback.onError(status, e, response);
	}
}

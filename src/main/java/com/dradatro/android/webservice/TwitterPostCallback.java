/*
 * Delivers the response of a Twitter post request to a WebServiceCallback, parsed by the mapper.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class TwitterPostCallback implements ResponseListener {
	private final WebServiceCallback callback;
	private final JsonMapper mapper;

	TwitterPostCallback(WebServiceCallback callback, JsonMapper mapper) {
		this.callback = callback;
		this.mapper = mapper;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "create twitterPost onSuccess");
		// Only an absent or empty body counts as an error here. A non-empty body is passed on as a
		// success with whatever the mapper returns, null included.
		if (response == null || response.equals(""))
			callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			callback.onSuccess(status, mapper.parseResponse(response));
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "webService::createTwitterPost::onError");
		// Every transport failure is reported as status 500, which hides the real status.
		callback.onError(500, e, response);
	}
}

/*
 * Forwards only the outcome of a request to a WebServiceCallback: a success carries the status
 * with a null result and drops the body, and errors pass through unchanged.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class VoidCallback implements ResponseListener {
	private final WebServiceCallback callback;

	VoidCallback(WebServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		callback.onSuccess(status, null);
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		callback.onError(status, e, response);
	}
}

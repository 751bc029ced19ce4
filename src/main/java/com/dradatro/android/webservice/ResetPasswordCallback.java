/*
 * Reports a password reset to a WebServiceCallback as success or failure only. The success body is
 * ignored and null is passed as the result, while errors are logged and forwarded with their
 * status.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class ResetPasswordCallback implements ResponseListener {
	private final WebServiceCallback callback;

	ResetPasswordCallback(WebServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(int status, Exception exception, String errorResponse, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "Reset Password Failed!", exception);
		callback.onError(status, exception, errorResponse);
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "Reset Password Succeed!");
		callback.onSuccess(status, null);
	}
}

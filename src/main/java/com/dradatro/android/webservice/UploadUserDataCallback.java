/*
 * Reports the result of the user-data POST that UploadUserDataLoginCallback queues after login. On
 * success null is passed as the value because the body is not parsed, and errors are logged and
 * forwarded with their status.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class UploadUserDataCallback implements ResponseListener {
	final UploadUserDataLoginCallback uploader;
	private final WebServiceCallback callback;

	UploadUserDataCallback(UploadUserDataLoginCallback screenUpdateCallback,
			WebServiceCallback callback) {
		this.uploader = screenUpdateCallback;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "uploadUserData, userData upload successfull");
		callback.onSuccess(status, null);
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "uploadUserData, userData upload error", e);
		callback.onError(status, e, response);
	}
}

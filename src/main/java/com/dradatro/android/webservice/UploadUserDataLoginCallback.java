/*
 * First step of a two-step upload. After the login body is parsed into a LoginUserResponse, a JSON
 * POST of the mapper's request to the user endpoint is queued, and UploadUserDataCallback reports
 * its outcome to the same WebServiceCallback. A failed login, or a login body that cannot be
 * parsed, ends the chain with an error.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;
import com.dradatro.android.webservice.endpoint.Endpoint;

import java.util.Hashtable;

final class UploadUserDataLoginCallback implements ResponseListener {
	private final WebServiceCallback callback;
	private final JsonMapper mapper;

	UploadUserDataLoginCallback(WebServiceCallback callback, JsonMapper mapper) {
		this.callback = callback;
		this.mapper = mapper;
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService", "uploadUserData, login successfull");
		LoginUserResponse loginUserResponse = (LoginUserResponse) WebService2.parseJson(response, LoginUserResponse.class);
		if (loginUserResponse == null)
			callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else {
			Hashtable<String, String> newHeaders = WebService2.buildHeaders();
			newHeaders.put("content-type", "application/json");
			// The user id is the only path argument. The outer callback hears nothing on this
			// branch until the upload ends; if no network is available, enqueue reports -500
			// through UploadUserDataCallback at once.
			WebService.enqueue(WebService2.buildRequest(mapper.buildRequest(), Endpoint.USER, new String[]{String.valueOf(loginUserResponse.getUserId())}, "POST", newHeaders, new UploadUserDataCallback(this, callback)));
		}
	}

	@Override
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		Logger2.logError("WebService", "uploadUserData::login onError", e);
		callback.onError(status, e, response);
	}
}

/*
 * Turns a successful registration body into a RegisterUserResponse, using the JsonMapper supplied
 * by the caller, and hands it to the callback with the received code. A null parse result becomes
 * error -9 with a fixed message and a new exception. Failures are logged with their exception and
 * forwarded with code, exception and body unchanged.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class RegisterUserListener implements ResponseListener
{
	private final WebServiceCallback callback;
	private final JsonMapper unmarshaller;

	RegisterUserListener(JsonMapper unmarshaller, final WebServiceCallback callback)
	{
		this.unmarshaller = unmarshaller;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> responseHeaders)
	{
		Logger2.logDebug("WebService", "registerUser::onSuccess");
		final RegisterUserResponse r = (RegisterUserResponse)this.unmarshaller.parseResponse(response);
		if (r == null)
			this.callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			this.callback.onSuccess(responseCode, r);
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "registerUser::onError", exception);
		this.callback.onError(responseCode, exception, response);
	}
}

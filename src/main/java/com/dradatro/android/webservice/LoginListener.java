/*
 * Completes a login by turning the raw body into a LoginUserResponse. It uses the parser of
 * whichever pending request WebService2 holds: rtLoginRequest when it is set, otherwise
 * fbLoginRequest, so fbLoginRequest must be set whenever rtLoginRequest is null at success time. A
 * null parse result is reported as error -9. Transport errors pass through with their code,
 * exception and body.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class LoginListener implements ResponseListener
{
	private final WebServiceCallback callback;

	LoginListener(WebServiceCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "Login Failed!", exception);
		this.callback.onError(responseCode, exception, response);
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		LoginUserResponse loginUserResponse = null;
		Logger2.logDebug("WebService", "Login Succeed!");
		// the pending login request is either a dradatro or a facebook login
		final boolean bool = WebService2.rtLoginRequest != null;
		if (bool)
			loginUserResponse = (LoginUserResponse) WebService2.rtLoginRequest.parseResponse(response);
		else
			loginUserResponse = (LoginUserResponse) WebService2.fbLoginRequest.parseResponse(response);
		if (loginUserResponse == null)
			this.callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
			callback.onSuccess(responseCode, loginUserResponse);
	}
}

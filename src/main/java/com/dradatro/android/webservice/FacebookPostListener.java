/*
 * Handles the first response of a two-step Facebook post. A non-empty body is combined with the
 * stored access token into a URL, and a follow-up POST with empty headers and body is queued; its
 * outcome goes through FacebookPostResultListener to the same callback. A null or empty body is
 * reported as error -9 instead.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class FacebookPostListener implements ResponseListener
{
	private final WebServiceCallback callback;
	private final String accessToken;

	FacebookPostListener(WebServiceCallback callback, String accessToken)
	{
		this.callback = callback;
		this.accessToken = accessToken;
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		Logger2.logDebug("WebService", "create facebookPost onSuccess");
		if (response == null || response.equals(""))
		{
			this.callback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		}
		else
		{
			final String url = WebService2.buildPostUrl(response, this.accessToken);
			final WebServiceRequest webServiceRequest = new WebServiceRequest(url, "POST", new Hashtable<String, String>(), "", new FacebookPostResultListener(this, this.callback));
			WebService.enqueue(webServiceRequest);
		}
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "webService::createFacebookPost::onError");
		// The incoming response code is replaced by 500. The exception and body pass through, and
		// the headers are dropped.
		FacebookPostListener.this.callback.onError(500, exception, response);
	}
}

/*
 * Reports the outcome of the follow-up Facebook POST to the caller's callback. On success the
 * response code and raw body pass through unchanged. Any failure is reported with code -8 in place
 * of the received code, and the headers are dropped.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.Hashtable;

final class FacebookPostResultListener implements ResponseListener
{
	private final WebServiceCallback callback;
	final FacebookPostListener parent;

	FacebookPostResultListener(FacebookPostListener parent, WebServiceCallback callback)
	{
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		Logger2.logDebug("WebService", "facebookPost successfull!");
		this.callback.onSuccess(responseCode, response);
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		this.callback.onError(-8, exception, response);
		Logger2.logError("WebService", "facebookPost error!");
	}
}

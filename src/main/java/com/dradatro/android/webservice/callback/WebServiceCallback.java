/*
 * Caller-facing result: a parsed object on success, or code, exception and raw body on failure.
 */
package com.dradatro.android.webservice.callback;

public interface WebServiceCallback
{
	void onSuccess(int responseCode, Object object);

	void onError(int responseCode, Exception exception, String response);
}

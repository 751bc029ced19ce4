/*
 * Low-level outcome of one request: raw body, headers and the response code, plus the exception on
 * failure.
 */
package com.dradatro.android.webservice.callback;

import java.util.Hashtable;

public interface ResponseListener
{
	void onSuccess(int responseCode, String response, Hashtable<String, String> headers);

	void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers);
}

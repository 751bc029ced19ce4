/*
 * Mutable description of one HTTP call as queued in WebService. It holds the caller's listener,
 * the RequestCallback wrapper set when it is sent, a retry counter for re-login after a 401, and
 * an optional request to send after this one succeeds.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;

import java.util.Hashtable;

public class WebServiceRequest {
	public String url;
	public Hashtable<String, String> headers;
	public String body;
	public ResponseListener listener;
	public ResponseListener wrappedListener;
	public String method;
	public int retryCount;
	public WebServiceRequest followUp;

	public WebServiceRequest(String url, String method, Hashtable<String, String> headers, String body, ResponseListener listener) {
		this.url = url;
		this.headers = headers;
		this.body = body;
		this.listener = listener;
		this.method = method;
		this.retryCount = 0;
	}
}

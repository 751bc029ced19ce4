/*
 * Request interceptor for the sender's Apache HttpClient; each outgoing request gets every entry
 * of the header map.
 */
package com.mobile.monitoring.agent.core.internal;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.util.Map;

/**
 * Adds the given headers to every request of the sender's client.
 */
final class HeaderInterceptor implements HttpRequestInterceptor {
	final HttpSender owner;
	private final Map<String, String> headers;

	HeaderInterceptor(HttpSender owner, Map<String, String> headers) {
		this.owner = owner;
		this.headers = headers;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			// addHeader appends, so a header the request already has is sent twice, not replaced;
			// the map isn't copied, so later changes show on later requests.
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}

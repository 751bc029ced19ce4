/*
 * Builds a request object and parses a raw response string into a typed result.
 */
package com.dradatro.android.webservice;

public interface JsonMapper<Request, Response> {
	public abstract Request buildRequest();

	public abstract Response parseResponse(String rawResponse);
}

/*
 * Holds the URL parameters by reference; the array is neither copied nor checked for null.
 */
package com.dradatro.android.webservice.params;

/**
 * The values put into a request's URL.
 */
public class RequestParams {
	public final String[] urlParameters;

	public RequestParams(String[] urlParameters) {
		this.urlParameters = urlParameters;
	}
}

/*
 * The two kinds of request that RestClient.execute can send.
 */
package com.dradatro.android.webservice;

public enum HttpMethod {
	GET, 
	POST
}

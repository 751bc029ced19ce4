package com.dradatro.android.webservice;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds the session token and the HTTP client and user agent tied to it.
 */
public interface SessionManager {

	boolean isValid(String sessionToken);

	String getToken(String sessionToken);

	void setSessionToken(String sessionToken);

	void clear();

	void reset();

	/**
	 * Sets the {@link DefaultHttpClient} instance for this session manager.
	 * 
	 * @param httpClient
	 *            the {@link DefaultHttpClient} instance
	 */
	void setHttpClient(DefaultHttpClient httpClient);

	void setUserAgent(String userAgent);

}

/*
 * A JsonMapper that also tells executeRequest which endpoint to post its request to.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.endpoint.Endpoint;

/**
 * A JsonMapper that also names its endpoint.
 */
public interface WebserviceHelper<Request, Response> extends JsonMapper<Request, Response> {
	Endpoint getEndpoint();
}

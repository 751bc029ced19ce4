/*
 * Holder pairing an authorization response with its callbacks for AuthResultHandler to dispatch.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

public final class AuthMessage {
	public JSONObject response;
	public SuccessCallback successCallback;
	public ErrorCallback errorCallback;
}

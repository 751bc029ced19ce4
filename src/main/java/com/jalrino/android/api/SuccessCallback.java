/*
 * Callback interface whose single method receives the parsed JSON response.
 */
package com.jalrino.android.api;

import org.json.JSONObject;

/**
 * Receives the authorization response as JSON.
 */
public interface SuccessCallback {
	public void onSuccess(JSONObject response);
}

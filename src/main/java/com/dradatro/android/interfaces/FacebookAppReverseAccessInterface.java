/*
 * Implemented by the app and handed to FacebookAppInterface, so the Facebook client can call back
 * without depending on app classes.
 */
package com.dradatro.android.interfaces;

/**
 * What the Facebook client asks of the app: JSON parsing, error reports and turning on auto-sharing.
 */
public interface FacebookAppReverseAccessInterface {
	void enableAutoSharing();

	void reportFacebookAppRequestPermissionExceiption(Exception e);

	<T> T toJson(String json, Class<T> type);
}

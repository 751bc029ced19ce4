/*
 * Callback run when authorization fails or the response reports an error.
 */
package com.jalrino.android.api;

public interface ErrorCallback {
	public void onError();
}

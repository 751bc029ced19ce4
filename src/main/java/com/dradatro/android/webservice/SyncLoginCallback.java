/*
 * Handles the login step that comes before a session sync. Success only moves the sync listener's
 * progress to 20. Failure forwards the error to the listener and clears WebService2.syncListener,
 * which ends the sync.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.StatusCallback;

import java.util.Hashtable;

final class SyncLoginCallback implements ResponseListener {
	private final StatusCallback listener;

	SyncLoginCallback(final StatusCallback sl) {
		listener = sl;
	}
	
	@Override
	public final void onSuccess(final int responseCode, final String result, final Hashtable<String, String> responseHeaders) {
		Logger2.logDebug("WebService", "Login succeed (syncSessions)!");
		listener.updateProgress(20);
	}

	@Override
	public final void onError(final int statusCode, final Exception ex, final String responseData, final Hashtable<String, String> headers) {
		Logger2.logError("WebService", "Login Failed (syncSessions!", ex);
		listener.onError(statusCode, ex, responseData);
		// Cleared so that SyncCanceller, if the sync is stopped later, finds no listener to finish
		// again.
		WebService2.syncListener = null;
	}
}

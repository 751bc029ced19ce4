/*
 * Handles the reply to one session's detail request during a sync. One instance is created per
 * listed session, and all of them share the counter WebService2.syncedCount. Each reply, whether
 * parsed, unparsable or failed, reports progress, delivers the detail or an error, and bumps the
 * counter. The reply that finds the counter equal to the session total signals completion with
 * code -4 and clears WebService2.syncListener.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.StatusCallback;

import java.util.Hashtable;

final class SyncSessionDetailCallback implements ResponseListener {
	final SyncSessionsCallback owner;
	private final JsonMapper detailRequest;
	private final StatusCallback listener;
	/**
	 * Share of the progress bar per session: 70 divided by the session count.
	 */
	private final float progressStep;
	private final int totalCount;

	SyncSessionDetailCallback(final SyncSessionsCallback l, final JsonMapper dr, final StatusCallback cb, final float ps, final int total) {
		owner = l;
		detailRequest = dr;
		listener = cb;
		progressStep = ps;
		totalCount = total;
	}

	@Override
	public final void onSuccess(final int responseCode, final String response, final Hashtable<String, String> responseHeaders) {
		Logger2.logDebug("WebService", "getSession succeed (syncSessions!)");
		final RunSessionDetailResponse resdr = (RunSessionDetailResponse) this.detailRequest.parseResponse(response);
		if (resdr == null) {
			listener.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "sync_single_session_invalid");
			// Progress is 30 plus one step per counted session. With 4 sessions the step is 17.5,
			// so the first reply reports (int) 47.5 = 47 and the fourth reports 100.
			listener.updateProgress((int) (30 + progressStep * WebService2.syncedCount));
			listener.updateProgress(WebService2.syncedCount, this.totalCount);
			if (WebService2.syncedCount == totalCount) {
				listener.onSuccess(-4, null);
				WebService2.syncListener = null;
			}
			// The counter is bumped even for a bad reply, so the session total can still be
			// reached.
			WebService2.syncedCount++;
		} else {
			listener.updateProgress((int) (30 + progressStep * WebService2.syncedCount));
			listener.updateProgress(WebService2.syncedCount, this.totalCount);
			listener.onSuccess(responseCode, resdr);
			if (WebService2.syncedCount == totalCount) {
				listener.onSuccess(-4, null);
				WebService2.syncListener = null;
			}
			WebService2.syncedCount++;
		}
	}

	@Override
	public final void onError(final int statusCode, final Exception ex, final String responseData, final Hashtable<String, String> headers) {
		Logger2.logError("WebService", "getSession failed (syncSessions!)", ex);
		listener.onError(statusCode, ex, "sync_single_session_invalid");
		listener.updateProgress((int) (30 + progressStep * WebService2.syncedCount));
		listener.updateProgress(WebService2.syncedCount, this.totalCount);
		if (WebService2.syncedCount == totalCount) {
			listener.onSuccess(-4, null);
			WebService2.syncListener = null;
		}
		WebService2.syncedCount++;
	}
}

/*
 * Handles the sync-list reply in a session sync and fans it out into one detail request per listed
 * session. The parsed SyncListResponse goes to the listener first. Each id in its run-session list
 * becomes a POST to the detail endpoint, wired to a SyncSessionDetailCallback, and all of these
 * requests are queued in one call. Progress moves to 30 here, leaving the rest to the detail
 * replies.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.sportsession.SyncListResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailRequest;

import com.dradatro.android.webservice.callback.ResponseListener;
import com.dradatro.android.webservice.callback.StatusCallback;
import com.dradatro.android.webservice.endpoint.Endpoint;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

final class SyncSessionsCallback implements ResponseListener {
	private final StatusCallback listener;
	private final JsonMapper sessionListRequest;
	private final JsonMapper detailRequest;

	SyncSessionsCallback(final StatusCallback l, final JsonMapper sl, final JsonMapper dr) {
		listener = l;
		sessionListRequest = sl;
		detailRequest = dr;
	}
	
	@Override
	public final void onSuccess(final int responseCode, final String response, final Hashtable<String, String> responseHeaders) {
		// HTTP 204 No Content means there is nothing to sync; the listener gets -5 and the sync
		// ends.
		if (responseCode == 204) {
			listener.onSuccess(-5, null);
			WebService2.syncListener = null;
			return;
		}
		Logger2.logDebug("WebService", "syncsessions, syncTask getSessions succeed");
		listener.updateProgress(30);
		// One header set, with a single X-Date and auth token, is built here and shared by every
		// detail request.
		final Hashtable<String, String> apiHeaders = WebService2.buildHeaders();
		apiHeaders.put("content-type", "application/json");
		final SyncListResponse sessionList = (SyncListResponse) this.sessionListRequest.parseResponse(response);
		if (sessionList == null) {
			listener.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		} else {
			listener.onSuccess(responseCode, sessionList);
			final List<Integer> runSessions = sessionList.getRunSessions();
			if (runSessions != null) {
			if (runSessions.isEmpty()) {
				listener.onSuccess(-4, null);
				WebService2.syncListener = null;
				return;
			}
			final int sumios = runSessions.size();
			// The counter starts at 1, not 0, so the first detail reply reports session 1 of the
			// total and the reply at count equal to the size completes the sync.
			WebService2.syncedCount = 1;
			listener.updateProgress(WebService2.syncedCount, sumios);
			// the remaining 70 percent of progress are split among the session details
			final float step = 70f / sumios;
			final List<WebServiceRequest> sessionDetails = new LinkedList<WebServiceRequest>();
			for (final Integer id : runSessions) {
				final RunSessionDetailRequest rsdr = (RunSessionDetailRequest) detailRequest.buildRequest();
				sessionDetails.add(WebService2.buildRequest(rsdr, Endpoint.RUN_SESSION_DETAILS_V2, new String[]{String.valueOf(id)}, "POST", apiHeaders, new SyncSessionDetailCallback(this, detailRequest, listener, step, sumios)));
			}
			WebService.enqueueAll(sessionDetails);
			}
		}
	}

	@Override
	public final void onError(final int statusCode, final Exception ex, final String responseData, final Hashtable<String, String> headers) {
		Logger2.logError("WebService", "syncSessions failed!", ex);
		listener.onError(statusCode, ex, responseData);
		WebService2.syncListener = null;
	}
}

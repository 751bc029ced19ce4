/*
 * Wraps one local session id so that its upload request can be built on demand and the JSON reply
 * parsed into a RunSessionUploadResponse.
 */
package com.dradatro.android.pedometer.requests;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.webservice.JsonMapper;

final class RunSessionUploadRequestFactory implements JsonMapper<RunSessionUploadRequest, RunSessionUploadResponse> {
    private final int localSessionId;
    private final Context context;

    RunSessionUploadRequestFactory(Context context, int sessionId) {
        this.context = context;
        this.localSessionId = sessionId;
    }

    @Override
    public final RunSessionUploadRequest buildRequest() {
        // The SessionContentManager instance for this context assembles the request when
        // buildRequest is called, so it reflects the stored session at that moment, not at
        // construction.
        RunSessionUploadRequest request = SessionContentManager.getInstance(context).buildUploadRequest(localSessionId);

        return request;
    }

    @Override
    public final RunSessionUploadResponse parseResponse(String response) {
        return (RunSessionUploadResponse) SportSessionRequests.parseJson(response, RunSessionUploadResponse.class);
    }
}

/*
 * Builds a fixed run-session detail request and parses the JSON reply into a
 * RunSessionDetailResponse. Each build returns a new request object with the same content, and the
 * request holds no session-specific fields.
 */
package com.dradatro.android.pedometer.requests;

import at.dradatro.server.comm.resources.data.sportsession.part.IncludeTraceData;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;

import com.dradatro.android.webservice.JsonMapper;

final class RunSessionDetailRequestFactory implements JsonMapper<RunSessionDetailRequest, RunSessionDetailResponse> {
    @Override
    public final RunSessionDetailRequest buildRequest() {
        RunSessionDetailRequest request = new RunSessionDetailRequest();

        // Asks the server to include the step trace, with the trace version set to 1.
        IncludeTraceData includeTrace = new IncludeTraceData();
        includeTrace.setInclude(true);
        includeTrace.setVersion(1);
        request.setIncludeStepTrace(includeTrace);

        return request;
    }

    @Override
    public final RunSessionDetailResponse parseResponse(String response) {
        return (RunSessionDetailResponse) SportSessionRequests.parseJson(response, RunSessionDetailResponse.class);
    }
}

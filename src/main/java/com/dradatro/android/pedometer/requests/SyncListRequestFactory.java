/*
 * Builds a sync-list request for a date range and parses the JSON reply into a SyncListResponse.
 */
package com.dradatro.android.pedometer.requests;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sportsession.SyncListRequest;
import at.dradatro.server.comm.resources.data.sportsession.SyncListResponse;

import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.webservice.JsonMapper;

final class SyncListRequestFactory implements JsonMapper<SyncListRequest, SyncListResponse> {
    /**
     * Sent unchanged as the request range; the factory method in SportSessionRequests only lets
     * through values of 0 or more.
     */
    private final long dateFrom;
    private final long dateTo;
    private final Context context;

    SyncListRequestFactory(long dateFrom, long dateTo, Context context) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.context = context;
    }

    @Override
    public final SyncListRequest buildRequest() {
        SyncListRequest request = new SyncListRequest();

        request.setDateFrom(dateFrom);
        request.setDateTo(dateTo);
        // Local sessions in the same range are fetched from the SessionContentManager instance at
        // build time, so sessions stored after the factory was created are still included.
        request.setRunSessions(SessionContentManager.getInstance(context).getSessionsToSync(dateFrom, dateTo));
        return request;
    }

    @Override
    public final SyncListResponse parseResponse(String response) {
        return (SyncListResponse) SportSessionRequests.parseJson(response, SyncListResponse.class);
    }
}

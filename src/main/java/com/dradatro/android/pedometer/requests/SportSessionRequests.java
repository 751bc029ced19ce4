/*
 * Static entry points that create the JsonMapper factories for session upload, session detail,
 * sync list and social-media posts. Each factory builds its request lazily and parses replies with
 * parseJson, which is inherited from WebserviceRequests and reached through this class. The upload
 * and sync factories check their arguments up front and return null on bad input, while the
 * social-media ones always return a factory and leave the view-model checks to buildRequest.
 */
package com.dradatro.android.pedometer.requests;

import android.content.Context;

import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;
import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostSportSessionRequest;
import at.dradatro.server.comm.resources.data.sportsession.SyncListRequest;
import at.dradatro.server.comm.resources.data.sportsession.SyncListResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.webservice.JsonMapper;

public final class SportSessionRequests extends WebserviceRequests {
    public static JsonMapper<RunSessionUploadRequest, RunSessionUploadResponse> createRunSessionUploadRequest(Context context, int sessionId) {
        JsonMapper<RunSessionUploadRequest,RunSessionUploadResponse> jsonRequest = null;

        // A sessionId of 0 is accepted; a negative id or a null context yields null, so callers
        // must check the result.
        if (context != null && sessionId >= 0) {
            jsonRequest = new RunSessionUploadRequestFactory(context, sessionId);
        }

        return jsonRequest;
    }

    public static JsonMapper<RunSessionDetailRequest, RunSessionDetailResponse> createRunSessionDetailRequest() {
        return new RunSessionDetailRequestFactory();
    }

    public static JsonMapper<SyncListRequest, SyncListResponse> createSyncListRequest(long dateFrom, long dateTo, Context context) {
        JsonMapper<SyncListRequest, SyncListResponse> jsonRequest = null;

        // Null is returned if either date is negative; the order of dateFrom and dateTo is not
        // compared here.
        if (context != null && dateFrom >= 0 && dateTo >= 0) {
            jsonRequest = new SyncListRequestFactory(dateFrom, dateTo, context);
        }

        return jsonRequest;
    }

    public static JsonMapper<FacebookPostSportSessionRequest, FacebookPostResponse> createFacebookPostRequest(SessionDetailViewModel model, boolean metric) {
        // Never null, even for a null model; in that case the factory's buildRequest returns null
        // instead.
        return new FacebookPostRequestFactory(model, metric);
    }

    public static JsonMapper<FacebookPostSportSessionRequest, GplusPostResponse> createGplusPostRequest(SessionDetailViewModel model, boolean metric) {
        // Uses the Facebook request type but yields a factory whose replies parse as
        // GplusPostResponse.
        return new GplusPostRequestFactory(model, metric);
    }

    public static JsonMapper<TwitterPostSportSessionRequest, TwitterPostResponse> createTwitterPostRequest(SessionDetailViewModel model, boolean metric) {
        return new TwitterPostRequestFactory(model, metric);
    }
}

/*
 * Builds a social-media post for a finished session from a SessionDetailViewModel and parses the
 * reply as a GplusPostResponse through the inherited parseJson helper. The request body reuses
 * FacebookPostSportSessionRequest and is filled exactly as in the Facebook factory; only the
 * response type differs.
 */
package com.dradatro.android.pedometer.requests;

import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;
import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.PostSportSessionRequestData;

import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.webservice.JsonMapper;

import java.util.Locale;

final class GplusPostRequestFactory implements JsonMapper<FacebookPostSportSessionRequest, GplusPostResponse> {
    private final SessionDetailViewModel viewModel;
    private final boolean metric;
    private final boolean showMapOnPost;

    GplusPostRequestFactory(SessionDetailViewModel viewModel, boolean metric) {
        this.viewModel = viewModel;
        this.metric = metric;
        // Final and always false for this factory, so no request asks for the map to be shown.
        this.showMapOnPost = false;
    }

    @Override
    public final FacebookPostSportSessionRequest buildRequest() {
        FacebookPostSportSessionRequest postSportSessionRequest = null;
        // Null is returned when the view model is missing, its isOnline value is 0, or
        // serverSessionId is 0 or negative, so callers must handle a null request.
        if (viewModel != null && viewModel.isOnline.get() != 0 && viewModel.serverSessionId.get().longValue() > 0) {
            postSportSessionRequest = new FacebookPostSportSessionRequest();
            PostSportSessionRequestData data = null;

            if (viewModel != null) {
                data = new PostSportSessionRequestData();
                data.setCalories(viewModel.calories.get());
                data.setDistance(viewModel.distance.get());
                // The duration is read as a boxed number and sent as an int via intValue().
                data.setDuration(viewModel.duration.get().intValue());
                data.setEndTime(viewModel.endTime.get());
                data.setMaxSpeed(viewModel.maxSpeed.get());
                data.setPause(viewModel.pause.get());
                data.setSportTypeId(viewModel.sportType.get());
                data.setStartTime(viewModel.startTime.get());
                data.setTotalSteps(viewModel.stepTraceCount.get());
            }
            if (data == null) {
                postSportSessionRequest = null;
            } else {
                postSportSessionRequest.setData(data);
                postSportSessionRequest.setGlobalSessionId(viewModel.serverSessionId.get().intValue());
                // Read from Locale.getDefault() on each build, so a locale change between builds
                // changes the language that is sent.
                postSportSessionRequest.setLanguage(Locale.getDefault().getLanguage());
                postSportSessionRequest.setMetric(metric);
                postSportSessionRequest.setShowMapOnPost(showMapOnPost);
            }
        }

        return postSportSessionRequest;
    }

    @Override
    public final GplusPostResponse parseResponse(String response) {
        return (GplusPostResponse) SportSessionRequests.parseJson(response, GplusPostResponse.class);
    }
}

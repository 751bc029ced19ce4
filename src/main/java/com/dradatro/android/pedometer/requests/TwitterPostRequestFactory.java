/*
 * Builds the request body for posting a finished session to Twitter from a SessionDetailViewModel
 * and parses the reply into a TwitterPostResponse through the inherited parseJson helper. It fills
 * the same session fields as the Facebook and Gplus factories but sets no map flag.
 */
package com.dradatro.android.pedometer.requests;

import at.dradatro.server.comm.resources.data.socialmedia.PostSportSessionRequestData;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.TwitterPostSportSessionRequest;

import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.webservice.JsonMapper;

import java.util.Locale;

final class TwitterPostRequestFactory implements JsonMapper<TwitterPostSportSessionRequest, TwitterPostResponse> {
    private final SessionDetailViewModel viewModel;
    private final boolean metric;

    TwitterPostRequestFactory(SessionDetailViewModel viewModel, boolean metric) {
        this.viewModel = viewModel;
        this.metric = metric;
    }

    @Override
    public final TwitterPostSportSessionRequest buildRequest() {
        TwitterPostSportSessionRequest postSportSessionRequest = null;
        // Null comes back unless the view model exists, isOnline is nonzero and serverSessionId is
        // above 0; for example, an id of 0 gives null.
        if (viewModel != null && viewModel.isOnline.get() != 0 && viewModel.serverSessionId.get().longValue() > 0) {
            postSportSessionRequest = new TwitterPostSportSessionRequest();
            PostSportSessionRequestData data = null;

            if (viewModel != null) {
                data = new PostSportSessionRequestData();
                data.setCalories(viewModel.calories.get());
                data.setDistance(viewModel.distance.get());
                data.setDuration(viewModel.duration.get().intValue());
                data.setEndTime(viewModel.endTime.get());
                data.setMaxSpeed(viewModel.maxSpeed.get());
                data.setPause(viewModel.pause.get());
                data.setSportTypeId(viewModel.sportType.get());
                data.setStartTime(viewModel.startTime.get());
                // The view model's stepTraceCount is sent as the total step count.
                data.setTotalSteps(viewModel.stepTraceCount.get());
            }
            if (data == null) {
                postSportSessionRequest = null;
            } else {
                postSportSessionRequest.setData(data);
                // Sent as an int, although it is compared as a long above.
                postSportSessionRequest.setGlobalSessionId(viewModel.serverSessionId.get().intValue());
                // The language code of the default locale at build time, for example "de" for a
                // German locale.
                postSportSessionRequest.setLanguage(Locale.getDefault().getLanguage());
                postSportSessionRequest.setMetric(metric);
            }
        }

        return postSportSessionRequest;
    }

    @Override
    public final TwitterPostResponse parseResponse(String response) {
        return (TwitterPostResponse) SportSessionRequests.parseJson(response, TwitterPostResponse.class);
    }
}

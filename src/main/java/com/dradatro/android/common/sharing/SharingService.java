/*
 * Shares a message to Twitter and/or Facebook in the background and reports the outcome as a
 * notification. Without a stored backend response, the service first fetches one;
 * SharingNetworkListener then posts a sticky ShareMessageEvent, or starts posting when the task is
 * 2. startSharing posts to Twitter synchronously and to Facebook through a callback, and
 * onSharingDone then shows either a success notification or an error notification. The error
 * notification carries a retry intent back to this service with task 2, the stored response and
 * the current SharingStatus. Because of that status, a retry skips any provider that already
 * succeeded. Every notification uses the same id, so each one replaces the one before.
 */
package com.dradatro.android.common.sharing;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaRequest;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.AppResources;
import com.dradatro.android.common.sharing.events.ShareMessageEvent;
import com.dradatro.android.common.sharing.events.SharingErrorEvent;
import com.dradatro.android.common.sharing.model.SharingData;
import com.dradatro.android.common.sharing.model.SharingOptions;
import com.dradatro.android.common.sharing.provider.FacebookProvider;
import com.dradatro.android.common.sharing.provider.TwitterProvider;
import com.dradatro.android.common.sharing.util.ShareMessageFormatter;
import com.dradatro.android.common.tracking.Tracker;
import com.dradatro.android.common.util.NetworkUtil;
import com.dradatro.android.common.util.NotificationBuilder;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.network.WebserviceHelperFactory;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.interfaces.TwitterAppInterface;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.WebserviceHelper;
import com.dradatro.android.webservice.listener.NetworkListener;
import com.dradatro.android.webservice.params.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SharingService extends IntentService {

    protected static final String TAG = SharingService.class.getSimpleName();

    public SharingService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // The default is 0. Only the value 2, which the retry intent sets, makes the listener go
        // on to post and report errors; any other value only publishes the message event.
        final int task = intent.getIntExtra("intent_extra_task", 0);
        final SharingData sharingData = (SharingData) intent.getSerializableExtra("intent_extra_sharing_data");
        final SharingOptions sharingOptions = (SharingOptions) intent.getSerializableExtra("intent_extra_sharing_options");

        final SharingStatus sharingStatus;
        // On a retry, the stored status keeps its shareTwitter and shareFacebook flags, and a
        // successful post has already cleared these. Only providers that failed are posted again.
        // The two general error flags are reset so the new attempt can set them afresh.
        if (intent.hasExtra("intent_extra_sharing_status")) {
            sharingStatus = (SharingStatus) intent.getSerializableExtra("intent_extra_sharing_status");
            sharingStatus.networkError = false;
            sharingStatus.requestError = false;
        } else {
            // A fresh status copies the provider choices from the options. If options is null, the
            // flags keep SharingStatus defaults.
            sharingStatus = new SharingStatus();
            if (sharingOptions != null) {
                sharingStatus.shareFacebook = sharingOptions.shareFacebook;
                sharingStatus.shareTwitter = sharingOptions.shareTwitter;
            }
        }

        CombinedSocialMediaPostResponse response = null;
        if (intent.hasExtra("intent_extra_combined_social_media_response"))
            response = (CombinedSocialMediaPostResponse) intent.getSerializableExtra("intent_extra_combined_social_media_response");

        SharingRequest sharingRequest = new SharingRequest(task, sharingStatus, sharingOptions, sharingData, response);

        // When a stored response exists, the backend request is skipped. If both response and
        // sharingData are null, nothing happens and no notification is shown.
        if (sharingRequest.response != null) {
            startSharing(sharingRequest);
        } else if (sharingData != null) {
            WebserviceHelper<CombinedSocialMediaRequest, CombinedSocialMediaPostResponse> combinedSocialMediaRequest = WebserviceHelperFactory.createCombinedSocialMediaHelper(sharingRequest.data);
            NetworkListener networkListener = new SharingNetworkListener(sharingRequest);
            Webservice.executeRequest(new RequestParams(sharingData.getRequestParameter()), combinedSocialMediaRequest, networkListener);
        }
    }

    /**
     * Twitter is posted first and synchronously, so its status is settled before Facebook starts.
     * When Facebook is requested, its own path calls onSharingDone; otherwise this method calls
     * it. Either way, one final notification follows each pass.
     */
    private void startSharing(SharingRequest sharingRequest) {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (NetworkUtil.isConnected(connectivityManager)) {

            if (sharingRequest.status.shareTwitter) {
                AppLogger.debug(TAG, "Begin sharing twitter");

                showProgressNotification(getString(AppResources.string.sharing_in_progress_for_provider, getString(AppResources.string.twitter)));

                postOnTwitter(sharingRequest);
            }

            if (sharingRequest.status.shareFacebook) {
                AppLogger.debug(TAG, "Begin sharing facebook");
                showProgressNotification(getString(AppResources.string.sharing_in_progress_for_provider, getString(AppResources.string.facebook)));
                shareOnFacebook(sharingRequest);
            } else {
                onSharingDone(sharingRequest);
            }
        } else {
            // there is no internet connection
            sharingRequest.status.networkError = true;
            // Nothing is posted, and the error notification shows the network message.
            onSharingDone(sharingRequest);
        }
    }

    private void onSharingDone(SharingRequest sharingRequest) {

        // Success needs all four error flags to be false. For example, a Twitter success with no
        // Facebook login leaves facebookError true, so the error notification appears and lists
        // Twitter as succeeded.
        if (!sharingRequest.status.facebookError && !sharingRequest.status.twitterError && !sharingRequest.status.requestError && !sharingRequest.status.networkError) { //error handling: when all succeded

            AppLogger.debug(TAG, "onSharingDone, all succeded");
            showSuccessNotification(sharingRequest);

        } else { //error handling: if sthg failed, show a retry button

            AppLogger.debug(TAG, "onSharingDone, an error occured");

            Intent intent = new Intent(this, SharingService.class);
            intent.putExtra("intent_extra_combined_social_media_response", sharingRequest.response);
            intent.putExtra("intent_extra_sharing_options", sharingRequest.options);
            intent.putExtra("intent_extra_sharing_status", sharingRequest.status);
            intent.putExtra("intent_extra_sharing_data", sharingRequest.data);
            // Task 2 routes the retry through the posting branch of the listener, even when the
            // response has to be fetched again after a request error.
            intent.putExtra("intent_extra_task", 2);

            showSharingErrorNotification(sharingRequest, intent);
        }
    }

    /**
     * twitterError is set to true in advance, so any exception, including a null response part,
     * leaves it marked as failed. A success clears shareTwitter so that a retry skips Twitter. The
     * event is tracked on every attempt, and the exception is also tracked on failure.
     */
    private void postOnTwitter(final SharingRequest request) {
            if (request.options.includeImage) {

                postImageOnTwitter(request);

            } else {

                TwitterAppInterface twitterAppInterface = TwitterProvider.getTwitterApp(this);
                request.status.twitterError = true;
                Exception exception = null;

                try {

                    String twitterCallbackUrl = twitterAppInterface.postOnTwitter(request.response.getTwitter().getMessage());
                    request.status.twitterError = false;
                    request.status.shareTwitter = false;
                    request.status.twitterPostUrl = twitterCallbackUrl;

                    AppLogger.debug(TAG, "TwitterPost successful");

                } catch (Exception e) {
                    exception = e;
                }

				Tracker.logEvent("Share.Twitter");
                if (exception != null) {
					Tracker.logException("Share.Twitter.Error", exception);
                }
            }
        }

    /**
     * Works like the text-only post, except the image URI string from the options is passed along
     * with the message.
     */
    private void postImageOnTwitter(final SharingRequest request) {

        TwitterAppInterface twitterAppInterface = TwitterProvider.getTwitterApp(this);
        request.status.twitterError = true;
        Exception exception = null;

        try {

            String shareMessage = request.response.getTwitter().getMessage();
            String twitterCallbackUrl = twitterAppInterface.postImageOnTwitter(request.options.imageUri, shareMessage);
            request.status.twitterError = false;
            request.status.shareTwitter = false;
            request.status.twitterPostUrl = twitterCallbackUrl;

            AppLogger.debug(TAG, "TwitterPost successful");

        } catch (Exception e) {
            exception = e;
        }

		Tracker.logEvent("Share.Twitter");
        if (exception != null) {
			Tracker.logException("Share.Twitter.Error", exception);
        }
    }

    private void shareOnFacebook(final SharingRequest request) {
        // TextUtils.isEmpty treats both a null token and an empty token as not logged in. The pass
        // then ends at once with Facebook marked as failed.
        if (TextUtils.isEmpty(ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.get())) { //we are not logged in

            request.status.facebookError = true;
            onSharingDone(request);

        } else {
            if (request.options.includeImage) { //fb with an image, if any

                String imagePath = Uri.parse(request.options.imageUri).getPath();
                postOnFacebook(request, imagePath);

            } else { //fb without an image, if any

                postOnFacebook(request, (String) null);
            }
        }
    }

    /**
     * post the share message on facebook, optionally with an image
     *
     * @param request request
     * @param pathToFile path to imageitem
     */
    private void postOnFacebook(final SharingRequest request, String pathToFile) {
        final User userSettings = ViewModel.getInstance().getSettingsViewModel().getUserSettings();
        // The raw backend response is sent as the post payload, together with the stored Facebook
        // access token. Both callbacks finish the pass through onSharingDone.
        Webservice.postOnFacebook(request.response.getRawResponse(), pathToFile, userSettings.fbAccessToken.get(), new NetworkListener() {

            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                AppLogger.debug(TAG, "postOnFacebook, onSuccess");
				Tracker.logEvent("Share.Facebook");
                String postId = parsePostId(responseObject.toString());
                String userId = FacebookProvider.getFacebookApp(SharingService.this).getUserId();
                request.status.facebookError = false;
                request.status.shareFacebook = false;
                if (postId != null && userId != null) {
                    // The post link is built only when both ids are known. Otherwise the success
                    // notification has no Facebook action.
                    request.status.facebookPostUrl = String.format("https://www.facebook.com/n/?%s/posts/%s", userId, postId);
                }
                onSharingDone(request);
            }

            @Override
            public void onError(int statusCode, final Exception exception, String message) {
                AppLogger.debug(TAG, "postOnFacebook, onError", exception);
				Tracker.logEvent("Share.Facebook");
				Tracker.logException("Share.Facebook.Error", exception);
                request.status.facebookError = true;
                onSharingDone(request);
            }

            // Returns null when the response is not JSON or has no "id" key, because optString
            // falls back to null.
            private String parsePostId(String response) {
                String postId = null;

                try {
                    JSONObject json = new JSONObject(response);
                    postId = json.optString("id", null);
                } catch (JSONException e) {
                    AppLogger.error(TAG, "Failed to get post id", e);
                }

                return postId;
            }
        });
    }

    /**
     * show a progress notification
     *
     * @param text text
     */
    private void showProgressNotification(String text) {
        // An indeterminate progress bar is shown. Twitter's progress notification is replaced by
        // Facebook's, and later by the final result, because they all share one id.
        NotificationBuilder builder = new NotificationBuilder(this);
        builder.setColor(getResources().getColor(AppResources.color.primary));
        builder.setSmallIcon(AppResources.drawable.ic_stat_notification)
                .setProgress(0, 0, true)
                .setContentTitle(getString(AppResources.string.sharing_in_progress));

        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(2049, builder.build());
    }

    private void showSharingErrorNotification(final SharingRequest request, final Intent intent) {

        SharingStatus status = request.status;
        NotificationBuilder builder = new NotificationBuilder(this);
        builder.setSmallIcon(AppResources.drawable.ic_stat_notification);

        // A provider counts as succeeded only if it has no error and the options requested it. The
        // options are used rather than the status because a successful post clears the status
        // share flag.
        List<String> failedServices = new ArrayList<>(2);
        List<String> succeededServices = new ArrayList<>(2);

        if (status.facebookError) {
            failedServices.add(getString(AppResources.string.facebook));
        } else if (request.options.shareFacebook){
            succeededServices.add(getString(AppResources.string.facebook));
        }

        if (status.twitterError) {
            failedServices.add(getString(AppResources.string.twitter));
        } else if (request.options.shareTwitter) {
            succeededServices.add(getString(AppResources.string.twitter));
        }

        String failedProviders = TextUtils.join(", ", failedServices);
        String successProviders = TextUtils.join(", ", succeededServices);

        // The checks run in this order: network error, then request error, then all providers
        // failed, then a mix. For example, a Facebook failure with a Twitter success gives the
        // title "failed for Facebook" and the text "succeeded for Twitter".
        if (status.networkError) { //check for connectivity problems
            builder.setContentTitle(getString(AppResources.string.sharing_error_title));
            builder.setContentText(getString(AppResources.string.network_error_occured));
        } else if (status.requestError) {
            builder.setContentTitle(getString(AppResources.string.sharing_error_title));
            builder.setContentText(getString(AppResources.string.sharing_not_completed));
        } else if (succeededServices.isEmpty()) {
            builder.setContentTitle(getString(AppResources.string.sharing_error_title));
            builder.setContentText(getString(AppResources.string.sharing_failed_for_provider, failedProviders));
        } else {
            builder.setContentTitle(getString(AppResources.string.sharing_failed_for_provider, failedProviders));
            builder.setContentText(getString(AppResources.string.sharing_succeeded_for_provider, successProviders));
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, the extras of an existing retry intent are
        // replaced by the latest status and response.
        PendingIntent sharingRetryIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.addAction(AppResources.drawable.ic_action_reload, getString(AppResources.string.retry), sharingRetryIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(2049, builder.build());
    }

    /**
     * show a success notification with optional links to twitter and facebook
     *
     * @param sharingRequest sharingRequest
     */
    private void showSuccessNotification(SharingRequest sharingRequest) {

        NotificationBuilder builder = new NotificationBuilder(this);
        builder.setSmallIcon(AppResources.drawable.ic_stat_notification);
        builder.setContentTitle(getString(AppResources.string.sharing_success));

        List<String> succeededServices = new ArrayList<>(2);
        // The requested options are listed directly, since this notification is reached only when
        // no error flag is set.
        if (sharingRequest.options.shareFacebook) {
            succeededServices.add(getString(AppResources.string.facebook));
        }
        if (sharingRequest.options.shareTwitter) {
            succeededServices.add(getString(AppResources.string.twitter));
        }
        String successProviders = TextUtils.join(", ", succeededServices);

        builder.setContentText(getString(AppResources.string.sharing_succeeded_for_provider, successProviders));

        if (!TextUtils.isEmpty(sharingRequest.status.twitterPostUrl)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(sharingRequest.status.twitterPostUrl));
            // Both view actions use request code 0. Their data URIs differ, so Android keeps them
            // as separate pending intents instead of updating one.
            PendingIntent twitterViewIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(AppResources.drawable.ic_action_twitter, getString(AppResources.string.open_post), twitterViewIntent);
        }
        if (!TextUtils.isEmpty(sharingRequest.status.facebookPostUrl)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(sharingRequest.status.facebookPostUrl));
            PendingIntent fbViewIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(AppResources.drawable.ic_action_facebook, getString(AppResources.string.open_post), fbViewIntent);
        }

        // Tapping the notification opens the main activity class named in the project
        // configuration.
        Intent detailIntent = new Intent(this, ApplicationStatus.getInstance().getProjectConfiguration().getBaseMainActivityClassName());
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //dismiss the notification when it is tapped
        notificationManager.notify(2049, notification);
    }

    /**
     * A mutable holder passed through the whole pass: response is filled in after the fetch, and
     * status is changed by each posting step.
     */
    public class SharingRequest {
        SharingData data;
        public SharingStatus status;
        SharingOptions options;
        int task;
        public CombinedSocialMediaPostResponse response;

        SharingRequest(int task, SharingStatus status, SharingOptions options, SharingData data, CombinedSocialMediaPostResponse response) {
            this.task = task;
            this.status = status;
            this.options = options;
            this.data = data;
            this.response = response;
        }
    }

    class SharingNetworkListener implements NetworkListener {

        private final SharingRequest request;

        public SharingNetworkListener(final SharingRequest request) {
            this.request = request;
        }

        @Override
        public void onError(int errorStatusCode, Exception error, String errorMessage) {
            AppLogger.error(TAG, "CombinedSocialMediaService::SharingNetworkListener onError!", error);
			// The sticky error event is posted on every failure, including during retries, and it
			// carries a null exception when onSuccess forwards a bad result.
			EventBus.getDefault().postSticky(new SharingErrorEvent(error));
            // Only a retry turns the error into a notification. On a first pass, reporting is left
            // to EventBus subscribers.
            if (request.task == 2) {
                // The code treats the status -500 as a connectivity failure, and any other code as
                // a request failure.
                if (-500 == errorStatusCode) { //check for connectivity problems
                    request.status.networkError = true;
                } else {
                    request.status.requestError = true;
                }
                onSharingDone(request);
            }
        }

        @Override
        public void onSuccess(int responseStatusCode, Object returnValue) {
            AppLogger.debug(TAG, "CombinedSocialMediaService::SharingNetworkListener onSuccess status " + responseStatusCode);

            // A non-200 status, a null value or a value of the wrong type is handled as an error
            // with no exception or message.
            if (responseStatusCode != 200 || returnValue == null || !(returnValue instanceof CombinedSocialMediaPostResponse)) {
                onError(responseStatusCode, null, null);
                return;
            }

            request.response = (CombinedSocialMediaPostResponse) returnValue;

            // A retry goes straight on to posting. Any other task only formats the general message
            // with the data's values and publishes it, together with the response, as a sticky
            // event.
            if (request.task == 2) {
                startSharing(request);
            } else {
                String shareMessage = ShareMessageFormatter.format(request.response.getGeneralShareMessage(), request.data.getMessageValues());
                ShareMessageEvent event = new ShareMessageEvent(shareMessage, request.response);
                EventBus.getDefault().postSticky(event);
            }
        }
    }
}

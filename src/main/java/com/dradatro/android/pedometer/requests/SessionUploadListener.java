/*
 * Progress callback for a session upload that ignores progress, status and error calls and reacts
 * only to success. On request code -1 it reports the server session id, stores the returned
 * cheering summary and then hands the response to subclasses, whose abstract hooks supply the
 * context and internal id.
 */
package com.dradatro.android.pedometer.requests;

import android.content.Context;

import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.webservice.callback.ProgressCallback;

public abstract class SessionUploadListener implements ProgressCallback {
    /**
     * Set after a typed upload response and never cleared, so later successes with any request
     * code also trigger onUploadComplete.
     */
    private boolean sessionUploaded = false;

    protected abstract Context getContext();

    protected abstract long getInternalId();

    protected abstract void onServerSessionIdReceived(int serverId);

    protected abstract void onUploadComplete();

    protected abstract void postProcessUpload(RunSessionUploadResponse uploadResponse);

    @Override
    public void updateProgress(int progress) {
    }

    @Override
    public void updateProgress(int requestCode, int progress) {
    }

    @Override
    public void updateStatusText(int requestCode, String statusText) {
    }

    @Override
    public void onSuccess(int requestCode, Object responseData) {
        switch(requestCode) {
            case -1:
                if (responseData == null) {
                    // A null reply reports -1 as the server id and breaks out before
                    // onUploadComplete, even if an earlier upload set the flag.
                    onServerSessionIdReceived(-1);
                    break;
                }
                if (responseData instanceof RunSessionUploadResponse) {
                    RunSessionUploadResponse uploadResponse = (RunSessionUploadResponse) responseData;
                    onServerSessionIdReceived(uploadResponse.getRunSessionId());
                    SessionContentManager.getInstance(getContext())
                                         .updateCheeringSummary(
                                                 uploadResponse.getRunSessionId(),
                                                 uploadResponse.getUpdatedAt().longValue(),
                                                 getInternalId(),
                                                 uploadResponse.getCheeringSummary());
                    sessionUploaded = true;
                    postProcessUpload(uploadResponse);
                }
                AppLogger.debug("dradatro.pedometer", "uploadSessionListener::upload successfull!");
            // The -1 case has no break, so after a typed upload response it falls through to here
            // and onUploadComplete runs. A non-null reply of another type also reaches here, but
            // leaves the flag unchanged.
            default:
                if (sessionUploaded) {
                    onUploadComplete();
                }
                break;
        }
    }

    @Override
    public void onError(int requestCode, Exception exception, String message) {
    }
}

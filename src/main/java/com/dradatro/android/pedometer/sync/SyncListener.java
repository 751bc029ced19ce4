/*
 * Receives every callback of a session sync started by SessionSyncer and turns it into storage
 * writes and UI updates. Any change to widgets happens through runnables posted to the syncer's
 * activity, because callbacks may arrive off the UI thread. Completion, no content, error and
 * finish all go through finishSync, which closes the monitoring action and posts a statistics
 * refresh.
 */
package com.dradatro.android.pedometer.sync;

import at.dradatro.server.comm.resources.data.sportsession.SyncListResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;

import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.StatusCallback;

final class SyncListener implements StatusCallback {
    final SessionSyncer syncer;

    SyncListener(SessionSyncer sessionSyncer) {
        this.syncer = sessionSyncer;
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        AppLogger.debug("dradatro.pedometer", "syncSession, sync, onSuccess");
        // -4 means the sync is complete and -5 means the server had nothing to send. Any other
        // code carries a response object.
        if (i == -4) {
            AppLogger.info("dradatro.pedometer", "syncSession, sync complete!");
            finishSync();
        } else if (i == -5) {
            AppLogger.info("dradatro.pedometer", "syncSession, no content");
            finishSync();
            // The no-content toast is posted after the shared finish steps.
            this.syncer.activity.runOnUiThread(new SyncNothingToast(this));
        } else if (obj != null) {
            if (obj instanceof RunSessionDetailResponse) {
                // Each detail response is saved as soon as it arrives.
                SessionContentManager.getInstance(this.syncer.activity.getApplicationContext()).saveServerSession((RunSessionDetailResponse) obj);
            } else if (obj instanceof SyncListResponse) {
                // The session count becomes the dialog maximum. A count of 0 closes the dialog
                // instead.
                this.syncer.activity.runOnUiThread(new SyncProgressRunnable(this, ((SyncListResponse) obj).getRunSessions().size()));
            }
        }
    }

    @Override
    public final void onError(int i, Exception exception, String str) {
        // The error dialog receives the status code. Marking the sync cancelled before finishing
        // stops WebService2 from continuing.
        this.syncer.activity.runOnUiThread(new ErrorDialogRunnable(this, i));
        AppLogger.error("dradatro.pedometer", "syncSession, sync, onError", exception);
        WebService2.setSyncCancelled(true);
        finishSync();
    }

    @Override
    public final void updateStatusText(int i, String str) {
        AppLogger.debug("dradatro.pedometer", "syncSession, sync, uploadStatusText: " + str);
    }

    @Override
    public final void updateProgress(int i, int i2) {
        AppLogger.debug("dradatro.pedometer", "syncSession, sync, updateProgress, current: " + i + ", max: " + i2);
        // Only the current value is forwarded. The dialog's maximum comes from the list response
        // instead.
        this.syncer.activity.runOnUiThread(new ProgressUpdateRunnable(this, i));
    }

    @Override
    public final void updateProgress(int i) {
        AppLogger.debug("dradatro.pedometer", "syncSession, sync, onProgress, percent: " + i);
    }

    @Override
    public final void finish() {
        AppLogger.debug("dradatro.pedometer", "syncSession, sync, onSyncCanceled");
        // Clears the cancelled flag so that the next sync can start.
        WebService2.setSyncCancelled(false);
        finishSync();
    }

    private void finishSync() {
        EventReporter.leaveActionOnUiThread("SessionHistory.Sync", this.syncer.activity);
        this.syncer.activity.runOnUiThread(new StatisticsRefreshRunnable(this));
    }
}

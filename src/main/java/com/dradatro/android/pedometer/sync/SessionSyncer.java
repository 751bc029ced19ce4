/*
 * Starts a download of the user's sport sessions over a chosen time range and shows its progress.
 * Each public sync method sets a start Calendar and calls startSync. startSync opens a cancelable
 * progress dialog and issues the WebService2 request, with SyncListener receiving every callback.
 * SyncListener and the runnables it posts reach back into this object's activity and
 * progressDialog fields, so those fields are shared state for the whole sync.
 */
package com.dradatro.android.pedometer.sync;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.requests.SportSessionRequests;
import com.dradatro.android.webservice.WebService2;

import java.util.Calendar;

public final class SessionSyncer {
    /**
     * Replaced by each startSync call. Progress runnables read it to change the maximum or to
     * dismiss it.
     */
    ProgressDialog progressDialog;
    Activity activity;
    // Runs once when the sync has ended and its dialogs are closed; null when nothing waits.
    Runnable onEnd;
    public SessionSyncer(Activity activity) {
        this.activity = activity;
    }

    public SessionSyncer(Activity activity, Runnable onEnd) {
        this(activity);
        this.onEnd = onEnd;
    }

    /**
     * Moves the date to this week's Monday, with weeks counted from Monday.
     */
    public final void syncThisWeek() {
        Calendar instance = Calendar.getInstance();
        instance.setFirstDayOfWeek(Calendar.MONDAY);
        instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startSync(instance);
    }

    public final void syncThisMonth() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DAY_OF_MONTH, 1);
        startSync(instance);
    }

    public final void syncThisYear() {
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DAY_OF_YEAR, 1);
        startSync(instance);
    }

    /**
     * Epoch zero as the start includes every session up to now.
     */
    public final void syncAllTime() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(0);
        startSync(instance);
    }

    private void startSync(Calendar calendar) {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setTitle(R.string.sync_download_sessions);
        // 100 is only a first maximum. SyncProgressRunnable later replaces it with the number of
        // sessions in the list response.
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(0);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancelling the dialog goes to SyncCancelListener with this syncer.
        this.progressDialog.setOnCancelListener(new SyncCancelListener(this));
        this.progressDialog.show();
        long timeInMillis = calendar.getTimeInMillis();
        // Paired with leaveActionOnUiThread in SyncListener.finishSync, which runs on completion,
        // on no content, on error and on finish.
        EventReporter.enterActionOnUiThread("SessionHistory.Sync", this.activity);
        // The list request covers from the chosen start up to the current time. The detail request
        // is passed along with it, and each detail response arrives separately through
        // SyncListener.onSuccess.
        WebService2.syncSessions(SportSessionRequests.createSyncListRequest(timeInMillis, System.currentTimeMillis(), this.activity), SportSessionRequests.createRunSessionDetailRequest(), new SyncListener(this));
    }
}

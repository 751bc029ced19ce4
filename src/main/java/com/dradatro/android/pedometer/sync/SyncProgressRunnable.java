/*
 * Runnable that applies the session count from a sync list response to the syncer's progress
 * dialog on the UI thread.
 */
package com.dradatro.android.pedometer.sync;

final class SyncProgressRunnable implements Runnable {
    private final int progress;
    final SyncListener listener;

    SyncProgressRunnable(SyncListener syncListener, int i) {
        this.listener = syncListener;
        this.progress = i;
    }

    @Override
    public final void run() {
        // A positive count becomes the dialog maximum. Zero closes the dialog, since no detail
        // downloads will follow.
        if (this.progress > 0) {
            this.listener.syncer.progressDialog.setMax(this.progress);
        } else {
            this.listener.syncer.progressDialog.dismiss();
        }
    }
}

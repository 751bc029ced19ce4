/*
 * Runnable that shows a short toast telling the user there was nothing to sync, posted by
 * SyncListener on the no-content code.
 */
package com.dradatro.android.pedometer.sync;

import android.widget.Toast;

import com.dradatro.android.pedometer.lite.R;

final class SyncNothingToast implements Runnable {
    final SyncListener listener;

    SyncNothingToast(SyncListener syncListener) {
        this.listener = syncListener;
    }

    @Override
    public final void run() {
        Toast.makeText(this.listener.syncer.activity, R.string.sync_nothing_to_sync, Toast.LENGTH_SHORT).show();
    }
}

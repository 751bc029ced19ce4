/*
 * Holds a progress bar and a target visibility so the change can be applied later as a Runnable. A
 * false value makes the bar INVISIBLE rather than GONE, so it keeps its layout space.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.ProgressBar;

final class ProgressVisibilityRunnable implements Runnable {
    final PartnerSettingsActivity activity;
    private final ProgressBar progressBar;
    private final boolean visible;

    ProgressVisibilityRunnable(PartnerSettingsActivity partnerSettingsActivity, ProgressBar progressBar, boolean z) {
        this.activity = partnerSettingsActivity;
        this.progressBar = progressBar;
        this.visible = z;
    }

    @Override
    public final void run() {
        // 0 = VISIBLE, 4 = INVISIBLE
        this.progressBar.setVisibility(this.visible ? 0 : 4);
    }
}

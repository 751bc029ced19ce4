package com.dradatro.android.common.util.tracking;

import android.app.Activity;

import com.dradatro.android.common.ApplicationStatus;

public interface SessionListener {

    /**
     * Evaluated once when the interface is initialized, so the configuration lookup below runs as
     * a side effect of first touching SessionListener.
     */
    static final boolean initialize = initializeTracking();

    // queries the project configuration once; tracking is always treated as enabled
    static boolean initializeTracking() {
        ApplicationStatus.getInstance().getProjectConfiguration().isFlurryEnabled();
        return true;
    }

    /**
     * Called with the activity whose session begins; implementations decide what tracking to
     * start.
     */
    public void startSession(Activity activity);

    public void endSession(Activity activity);
}

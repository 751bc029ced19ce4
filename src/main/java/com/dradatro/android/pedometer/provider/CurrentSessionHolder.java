/*
 * Keeps one process-wide SessionDetailViewModel so that other code can check whether a given
 * session id is the one currently shown. The instance is created lazily on first access, without
 * synchronization.
 */
package com.dradatro.android.pedometer.provider;

import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

public final class CurrentSessionHolder {
    private static CurrentSessionHolder instance = null;
    private SessionDetailViewModel sessionDetailViewModel = null;

    private CurrentSessionHolder() {
    }

    public static CurrentSessionHolder getInstance() {
        if (instance == null) {
            instance = new CurrentSessionHolder();
        }
        return instance;
    }

    public final void setSessionDetailViewModel(SessionDetailViewModel viewModel) {
        this.sessionDetailViewModel = viewModel;
    }

    public final SessionDetailViewModel getSessionDetailViewModel() {
        return this.sessionDetailViewModel;
    }

    /**
     * Returns false while no view model is set. Otherwise it compares the view model's Id with the
     * given int, widened to long.
     */
    public final boolean matchesSessionId(int id) {
        return this.sessionDetailViewModel == null ? false : this.sessionDetailViewModel.Id.get().longValue() == ((long) id);
    }
}

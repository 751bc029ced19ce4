package com.dradatro.android.pedometer.stepfrequency;

import android.database.ContentObserver;
import android.os.Handler;

import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

/**
 * Reloads the history list and the overall statistics whenever the session content changes.
 */
final class HistoryObserver extends ContentObserver {
	
	/** 
	 * a reference to the parent fragment
	 */
	final HistoryFragment fragment;
	
	/**
	 * create a new content observer Handler
	 * @param parentFragment a reference to this fragment
	 * @param handler a reference to a handler
	 */
	HistoryObserver(final HistoryFragment parentFragment, final Handler handler) {
		// Callbacks are posted to this handler's thread; a handler created on the main thread
		// keeps reloads on the UI thread.
		super(handler);
		this.fragment = parentFragment;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		// Assumes the history view model exists; HistoryFragment creates it before registering
		// this observer.
		PedometerViewModel.getInstance().getHistoryViewModel().loadList();
		PedometerViewModel.getInstance().getHistoryViewModel().loadOverallStatistics();
		super.onChange(selfChange);
	}
}

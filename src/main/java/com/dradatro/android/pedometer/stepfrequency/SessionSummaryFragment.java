/*
 * Fragment for the summary of the session selected in the history. It makes sure the history view
 * model exists and reads its selected child. It then gives that session model the current activity
 * and binds the summary layout to it; with no selection it logs an error and shows no view.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

import gueei.binding.Binder;

public final class SessionSummaryFragment extends BaseAdFragment {
	
	/**
	 * Creates an instance of this Fragment.
	 * @return An instance of this fragment
	 */
	public static SessionSummaryFragment newInstance() {
		return new SessionSummaryFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The history view model is created only when absent, so an existing one and its current
		// selection are reused.
		if (PedometerViewModel.getInstance().getHistoryViewModel()==null) {
			PedometerViewModel.getInstance().createHistoryViewModel(getActivity());
		}
		
		SessionDetailViewModel sessionDetailViewModel =
		(SessionDetailViewModel)PedometerViewModel.getInstance().getHistoryViewModel().selectedChild.get();

		// Returning null from onCreateView leaves the fragment without a view rather than binding
		// the layout to a null model.
		if(sessionDetailViewModel == null) {
			AppLogger.error("stepapp.pedometer", "SessionDetailActivity, model == null!. prevent crash");
			return null;
		}
		
		// The session model may have been set up under another activity, so it receives this one
		// before the layout is bound to it.
		sessionDetailViewModel.setContext(this.getActivity());
		return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_session_summary, container, false), sessionDetailViewModel);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
}

/*
 * Fragment for the extra details of one session chosen in the history. It reads the selected child
 * of the history view model held by the PedometerViewModel singleton. It then points that session
 * model at its own activity and binds the additional-info layout to it.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

import gueei.binding.Binder;

public final class SessionAdditionalInfoFragment extends BaseAdFragment {
	
	/**
	 * Creates an instance of this Fragment.
	 * @return An instance of this fragment
	 */
	public static SessionAdditionalInfoFragment newInstance() {
		return new SessionAdditionalInfoFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A missing history view model and an empty selection both give a null model. The cast
		// requires the selected child to be a SessionDetailViewModel.
		SessionDetailViewModel model = 
			PedometerViewModel.getInstance().getHistoryViewModel() == null ? null :
			(SessionDetailViewModel)PedometerViewModel.getInstance().getHistoryViewModel().selectedChild.get();
		// The session model is kept by the singleton and can outlive the activity that created it,
		// so it is given the current activity before binding.
		if(model != null) {
			// reattach the context of the current activity
			model.setContext(this.getActivity());
		}
		// With a null model the layout is still inflated and passed to bindView.
		// SessionSummaryFragment returns no view in that case instead.
		return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_session_additional_infos, container, false), model);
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

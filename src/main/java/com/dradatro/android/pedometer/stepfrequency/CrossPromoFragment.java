/*
 * Fragment that inflates the cross promotion layout and binds it to a new view model created for
 * its host activity. The lifecycle overrides only call through to the base class. The one decision
 * made here is whether the host is the main activity, and that flag is handed to the view model.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.CrossPromoViewModel;

import gueei.binding.Binder;

/**
 * 
 * This fragment contains the cross promotion buttons.
 * 
 */
public final class CrossPromoFragment extends BaseAdFragment {

	public static CrossPromoFragment newInstance() {
		CrossPromoFragment fragment = new CrossPromoFragment();
		return fragment;
	}
	
	public CrossPromoFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The instanceof test is true for a MainActivity or any subclass of it, and false for
		// every other host.
		boolean isMainActivity = getActivity() instanceof MainActivity? true:false;
		// A new CrossPromoViewModel is built on every view creation, so no view model state
		// carries over from an earlier view of this fragment.
		return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_cross_promo, container, false), new CrossPromoViewModel(getActivity(),isMainActivity));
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

/*
 * Fragment for the pro-version upsell screen. It inflates the go-pro layout and binds it to a new
 * GoProViewModel for the host activity. Only view creation does work; the other lifecycle
 * overrides call straight through to the base class.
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
import com.dradatro.android.pedometer.viewmodel.GoProViewModel;

import gueei.binding.Binder;

/**
 * 
 * This fragment shows the upselling screen for the pro version of the app.
 * 
 */
public final class GoProFragment extends BaseAdFragment {

	public static GoProFragment newInstance() {
		GoProFragment fragment = new GoProFragment();
		return fragment;
	}
	
	/**
	 * Android calls this public empty constructor when restoring the fragment, so no setup can be
	 * passed through it.
	 */
	public GoProFragment() {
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
		// The flag is true only for a MainActivity host or its subclasses;
		// StepFrequencyUpsellFragment builds the same view model type with false instead.
		boolean isMainActivity = getActivity() instanceof MainActivity? true:false;
		return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_go_pro, container, false), new GoProViewModel(getActivity(),isMainActivity));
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

/*
 * Placeholder fragment that inflates the empty layout. It binds that layout to the same current
 * session view model the live session screen uses, taken from the PedometerViewModel singleton.
 * Apart from view creation, each lifecycle override only calls the base class, and this class does
 * not call setupAds itself.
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

import gueei.binding.Binder;

public final class EmptyFragment extends BaseAdFragment {
	
	/**
	 * Android re-creates fragments through their public no-argument constructor, so this
	 * constructor must stay public and take nothing.
	 */
	public EmptyFragment() {
	    //nothing to do
	}
	
	public static EmptyFragment newInstance() {
        return new EmptyFragment();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_empty, container, false), 
	    		 PedometerViewModel.getInstance().getCurrentSessionViewModel());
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

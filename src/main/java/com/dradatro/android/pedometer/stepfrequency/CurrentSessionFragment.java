/*
 * Fragment showing the live session screen. Its layout is bound to the current session view model
 * held by the PedometerViewModel singleton, so every instance shares that state. On view creation
 * it also registers itself with the event manager for stop-session events and sets up a banner.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.pedometer.events.SessionEvent;
import com.dradatro.android.pedometer.events.system.StopSessionEvent;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Binder;

public final class CurrentSessionFragment extends BaseAdFragment {
	
	/**
	 * Creates an instance of this Fragment.
	 * @return An instance of this fragment
	 */
	public static CurrentSessionFragment newInstance() {
		return new CurrentSessionFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    View rootView = (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_main, container, false), 
	       PedometerViewModel.getInstance().getCurrentSessionViewModel()); 
		// Registration runs each time the view is created, using the callback name from
		// SessionEvent.STOP_SESSION for events of class StopSessionEvent.
		EventManager.getInstance().register(this, SessionEvent.STOP_SESSION.getCallbackName(), StopSessionEvent.class);

		
        // activate a banner at the bottom of this fragment, once the view
        // has been created
        setupAds(rootView);
	    
	    // setupAds receives the already bound root view, so the banner is set up after binding has
	    // finished.
	    return rootView;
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
	
	protected void onStopSession(StopSessionEvent event) {
	}
}

/*
 * Fragment that shows the step frequency upsell layout bound to a new GoProViewModel. It overrides
 * only attach and view creation. It always passes false as the view model's second argument,
 * whichever activity hosts it.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.base.BaseAdFragment;
import com.dradatro.android.pedometer.viewmodel.GoProViewModel;

import gueei.binding.Binder;

public final class StepFrequencyUpsellFragment extends BaseAdFragment {
    
    public static StepFrequencyUpsellFragment newInstance() {
        return new StepFrequencyUpsellFragment();
    }
    
    public StepFrequencyUpsellFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A fresh view model is built every time the view is created.
        return (View) Binder.bindView(this.getActivity(), Binder.inflateView(this.getActivity(), R.layout.fragment_step_frequency_upselling, container, false), new GoProViewModel(getActivity(),false));
    }

}

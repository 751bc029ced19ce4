/*
 * Base for values computed from other observables. It adds an update that recomputes now but can
 * keep the new value from reaching the bound views. Subclasses supply calculateValue, which
 * receives the dependencies' current values in their declared order.
 */
package com.dradatro.android.pedometer.binding;

import gueei.binding.BindingLog;
import gueei.binding.DependentObservable;
import gueei.binding.IObservable;

public abstract class FocusDependentObservable<T> extends DependentObservable<T> {

	public FocusDependentObservable(Class<T> t, IObservable<?>... dependOn) {
		super(t, dependOn);
	}
	
	public void update(boolean refreshUI) {
		int len = mDependents.length;
        Object[] values = new Object[len];
        for (int i=0; i<len; i++)
            values[i] = mDependents[i].get();
        try {
        	// recalculates the value, but only triggers a view refresh
        	// if refreshUI is true
	        T value = calculateValue(values);
	        if (refreshUI)
		    set(value);
	        else
		    setWithoutNotify(value);
        } catch (Exception e) {
            // A failing calculation is only logged; neither set nor setWithoutNotify runs, so the
            // previous value stays.
            BindingLog.exception("FocusDependentObservable.CalculateValue()", e);
        }
	}
	
}

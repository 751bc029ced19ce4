/*
 * Holds one bindable metric flag that is true until setMetric changes it; each set notifies any
 * bound views.
 */
package com.dradatro.android.common.viewmodel;

import gueei.binding.Observable;

/**
 * The weight step's unit: whether the weight is entered in metric units.
 */
public class Registration4ViewModel
{
	public final Observable<Boolean> metric = new Observable<Boolean>(Boolean.class, true);

	public void setMetric(final boolean metric)
	{
		this.metric.set(metric);
	}
}

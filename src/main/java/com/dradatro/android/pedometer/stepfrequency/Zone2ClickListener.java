/*
 * Click handler for the view with id zone_2; each click asks the zones fragment to highlight zone
 * index 2.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.view.View;

final class Zone2ClickListener implements View.OnClickListener {
	
	final StepFrequencyZonesFragment fragment;
	
	Zone2ClickListener(final StepFrequencyZonesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.highlightZone(2);
	}
}

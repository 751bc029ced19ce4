/*
 * Click handler for the view with id zone_1; each click asks the zones fragment to highlight zone
 * index 1.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.view.View;

final class Zone1ClickListener implements View.OnClickListener {
	
	final StepFrequencyZonesFragment fragment;
	
	Zone1ClickListener(final StepFrequencyZonesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		this.fragment.highlightZone(1);
	}
}

/*
 * Click handler placed on the zones fragment's pie chart. Any click calls activateAllElements on
 * that fragment, so previously disabled elements are enabled again.
 */
package com.dradatro.android.pedometer.stepfrequency;

import android.view.View;

final class PieChartClickListener implements View.OnClickListener {
	
	final StepFrequencyZonesFragment fragment;
	
	PieChartClickListener(final StepFrequencyZonesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override public void onClick(View v) {
		this.fragment.activateAllElements();
	}
}

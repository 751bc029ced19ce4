package com.dradatro.android.pedometer.stepfrequency;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.pedometer.viewmodel.StepFrequencyZonesViewModel;

/**
 * Pie chart of step frequency zones for the selected session, with a click handler for each zone
 * slice.
 */
public final class StepFrequencyZonesFragment 
	extends StepFrequencyZonesFragment2 {
	
	// holds a reference to the StepFrequencyZonesViewModel instance
	private StepFrequencyZonesViewModel zonesViewModel;

	/**
	 * Creates an instance of this Fragment.
	 * @return An instance of this fragment
	 */
	public static StepFrequencyZonesFragment newInstance() {
		return new StepFrequencyZonesFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The parent builds the view; zone ids zone_0 to zone_5 must exist in its layout.
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		
		// add the listeners for the pie charts elements
		contentView.findViewById(R.id.zone_0).setOnClickListener(new Zone0ClickListener(this));
		// Each slice has its own listener that highlights the zone with the matching index.
		contentView.findViewById(R.id.zone_1).setOnClickListener(new Zone1ClickListener(this));
		contentView.findViewById(R.id.zone_2).setOnClickListener(new Zone2ClickListener(this));
		contentView.findViewById(R.id.zone_3).setOnClickListener(new Zone3ClickListener(this));
		contentView.findViewById(R.id.zone_4).setOnClickListener(new Zone4ClickListener(this));
		contentView.findViewById(R.id.zone_5).setOnClickListener(new Zone5ClickListener(this));
		
		// allow the user to re-enable all pie chart elements once they are disabled
		contentView.findViewById(R.id.chartfragment_piechart).setOnClickListener(new PieChartClickListener(this));
		
		return contentView;
	}
	
	
	/**
	 * Lazily creates the view model based on the current zone statistics
	 */
	@Override
	protected StepFrequencyZonesViewModel createViewModel() {
		// Created only once, so later changes reach it through refresh rather than by building a
		// new model.
		if(this.zonesViewModel == null)
			this.zonesViewModel = new StepFrequencyZonesViewModel(currentZoneStatistics());
		return this.zonesViewModel;
	}
	
	/**
	 * Updates the view model with the current zone statistics and refreshes the graph
	 */
	@Override
	public void refresh() {
		// Requires createViewModel to have run first; otherwise zonesViewModel is still null here.
		this.zonesViewModel.update(currentZoneStatistics());
		super.refresh();
	}
	
	/**
	 * Returns null when there is no history view model or no selected session.
	 */
	private static StepFrequencyZoneStatistics currentZoneStatistics() {
		StepFrequencyZoneStatistics result = null;
		if(PedometerViewModel.getInstance().getHistoryViewModel() != null 
			&& PedometerViewModel.getInstance().getHistoryViewModel().selectedChild.get() != null) {
			result = ((SessionDetailViewModel)PedometerViewModel.getInstance().getHistoryViewModel().selectedChild.get()).
					getStepFrequencyZoneStatistics();
		}
	 
		return result;		
	}
	
}

/*
 * Turns StepFrequencyZoneStatistics into bindable numbers. calculate copies each zone's minimum as
 * its level and each zone's duration. It then turns the six durations (five zones plus the
 * below-zone time) into whole percentages that add up to 100, handing leftover points to the
 * largest fractional parts. Max and average step frequency come from the session currently
 * selected in the history view model. The constructor and update both store the statistics and
 * recompute; with null statistics, calculate leaves every value as it was.
 */
package com.dradatro.android.pedometer.viewmodel;

import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;

import gueei.binding.DependentObservable;
import gueei.binding.observables.IntegerObservable;

public class StepFrequencyZonesViewModel {

	/**
	 * Depends on the user's metric setting, but rereads that value from the settings instead of
	 * using the argument passed in.
	 */
	public DependentObservable<Boolean> metric = new DependentObservable<Boolean>(Boolean.class, ViewModel
			.getInstance().getSettingsViewModel().getUserSettings().metric) {

		@Override
		public Boolean calculateValue(Object... objects) {
			return ViewModel.getInstance().getSettingsViewModel().getUserSettings().metric.get();
		}
	};

	public IntegerObservable zoneOtherPercentage = new IntegerObservable();
	public IntegerObservable zone1Percentage = new IntegerObservable();
	public IntegerObservable zone2Percentage = new IntegerObservable();
	public IntegerObservable zone3Percentage = new IntegerObservable();
	public IntegerObservable zone4Percentage = new IntegerObservable();
	public IntegerObservable zone5Percentage = new IntegerObservable();

	public IntegerObservable level1 = new IntegerObservable();
	public IntegerObservable level2 = new IntegerObservable();
	public IntegerObservable level3 = new IntegerObservable();
	public IntegerObservable level4 = new IntegerObservable();
	public IntegerObservable level5 = new IntegerObservable();

	public IntegerObservable zoneOtherTime = new IntegerObservable();
	public IntegerObservable zone1Time = new IntegerObservable();
	public IntegerObservable zone2Time = new IntegerObservable();
	public IntegerObservable zone3Time = new IntegerObservable();
	public IntegerObservable zone4Time = new IntegerObservable();
	public IntegerObservable zone5Time = new IntegerObservable();

	public IntegerObservable maxStepFrequency = new IntegerObservable();
	public IntegerObservable avgStepFrequency = new IntegerObservable();

	private StepFrequencyZoneStatistics stats;

	public StepFrequencyZonesViewModel(StepFrequencyZoneStatistics stats) {
		this.stats = stats;
		calculate();
	}

	public void calculate() {
		if (stats != null) {

			// Each level is the lower bound (getMin) of its zone, truncated to int.
			level1.set(stats.getZone1().getMin().intValue());
			level2.set(stats.getZone2().getMin().intValue());
			level3.set(stats.getZone3().getMin().intValue());
			level4.set(stats.getZone4().getMin().intValue());
			level5.set(stats.getZone5().getMin().intValue());

			zoneOtherTime.set(stats.getBelowZone().getDuration());
			zone1Time.set(stats.getZone1().getDuration());
			zone2Time.set(stats.getZone2().getDuration());
			zone3Time.set(stats.getZone3().getDuration());
			zone4Time.set(stats.getZone4().getDuration());
			zone5Time.set(stats.getZone5().getDuration());

			// Order matters: indexes 0 to 4 are zones 1 to 5 and index 5 is the below-zone time,
			// matching the assignments after the loop.
			float zonePercentages[] = { zone1Time.get(), zone2Time.get(), zone3Time.get(), zone4Time.get(),
					zone5Time.get(), zoneOtherTime.get() };

			int resultPercentages[] = new int[zonePercentages.length];
			float difference[] = new float[zonePercentages.length];

			float totalTimeInMillis = 0;

			for (int i = 0; i < zonePercentages.length; i++) {
				totalTimeInMillis += zonePercentages[i];
			}

			int sum = 0;

			for (int i = 0; i < zonePercentages.length; i++) {
				// If total time is 0, this is NaN; it casts to 0, so every percentage becomes 0
				// and no remainder is handed out.
				float percentage = (zonePercentages[i] / totalTimeInMillis) * 100;
				resultPercentages[i] = (int) percentage;
				difference[i] = percentage - (int) percentage;
				sum += resultPercentages[i];
			}

			// Example: durations 1000, 1000, 1000, 0, 0, 0 give 33.33 percent each for the first
			// three. The truncated parts sum to 99, so the reminder is 1.
			int reminder = totalTimeInMillis > 0 ? 100 - sum : 0;

			// hand out the remaining percent points to the largest fractional parts
			boolean[] usedIndexesFromDifference = new boolean[zonePercentages.length];

			for (int i = 0; i < reminder; i++) {

				float maxDifference = -1;
				int indexOfMax = 0;

				// The strict > keeps the lowest index on ties, so in the example zone 1 gets the
				// extra point and the result is 34, 33, 33, 0, 0, 0. The used flag stops any zone
				// from receiving more than one point.
				for (int j = 0; j < zonePercentages.length; j++) {
					if (!usedIndexesFromDifference[j]) {
						if (difference[j] > maxDifference) {
							maxDifference = difference[j];
							indexOfMax = j;
						}
					}
				}

				resultPercentages[indexOfMax] = resultPercentages[indexOfMax] + 1;
				usedIndexesFromDifference[indexOfMax] = true;
			}

			zone1Percentage.set(resultPercentages[0]);
			zone2Percentage.set(resultPercentages[1]);
			zone3Percentage.set(resultPercentages[2]);
			zone4Percentage.set(resultPercentages[3]);
			zone5Percentage.set(resultPercentages[4]);
			zoneOtherPercentage.set(resultPercentages[5]);

			// Assumes the history's selected child is a SessionDetailViewModel, since the cast
			// throws otherwise. Its step frequencies are copied as they are at this moment.
			SessionDetailViewModel s = (SessionDetailViewModel) PedometerViewModel.getInstance()
					.getHistoryViewModel().selectedChild.get();

			maxStepFrequency.set(s.maxStepFrequency.get());

			avgStepFrequency.set(s.avgStepFrequency.get());
		}
	}

	/**
	 * Replaces the statistics and recomputes every observable from them.
	 */
	public void update(StepFrequencyZoneStatistics stats) {
		this.stats = stats;
		calculate();
	}

}

/*
 * Holds the five step-frequency zone levels that the user edits. The constructor reads the stored
 * StepCounts for the current user from SessionContentManager, or falls back to fixed defaults when
 * none are stored, and the getters and setters expose the levels as plain ints. save writes the
 * five values back for the same user. It then has the current session's zone statistics rebuild
 * their zones from this model, so the stored levels and the live statistics stay in step.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.content.Context;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.statistics.StepCounts;

import gueei.binding.Command;
import gueei.binding.observables.IntegerObservable;

public class StepFrequencyZoneSettingsViewModel {
	public IntegerObservable level1;
	public IntegerObservable level2;
	public IntegerObservable level3;
	public IntegerObservable level4;
	public IntegerObservable level5;
	private StepCounts settings;

	public Command toogleDescriptionCommand;
	public Command bordersCommand;

	public StepFrequencyZoneSettingsViewModel(Context context) {
		AppLogger.debug("StepFrequencyZoneSettingsViewModel", "init");
		// result unused; called once before the user id lookup below
		PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings();

		// Requires PedometerViewModel's user settings to be ready, because levels are stored per
		// user id.
		settings = SessionContentManager.getInstance(context).getStepLevels(PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get());

		// The observables are created at 0 first because getDefaultZones only sets existing
		// observables and would fail on null ones.
		if (settings == null) {
			level1 = new IntegerObservable(0);
			level2 = new IntegerObservable(0);
			level3 = new IntegerObservable(0);
			level4 = new IntegerObservable(0);
			level5 = new IntegerObservable(0);

			getDefaultZones();
		}else {
			// StepCounts fields map by position: steps, duration, distance, calories and heartRate
			// hold levels 1 to 5. This matches the constructor order used in save.
			level1 = new IntegerObservable(settings.steps);
			level2 = new IntegerObservable(settings.duration);
			level3 = new IntegerObservable(settings.distance);
			level4 = new IntegerObservable(settings.calories);
			level5 = new IntegerObservable(settings.heartRate);
		}
	}

	public void save(Context context) {

		StepCounts result = new StepCounts(level1.get(), level2.get(), level3.get(), level4.get(), level5.get());

		// Saves first and then updates the live zones, so both use the same five values.
		SessionContentManager.getInstance(context).saveStepLevels(result, PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get());

		PedometerViewModel.getInstance().getCurrentSessionViewModel().getSfZonesStatistics().updateZones(this);

	}

	public int getLevel1() {
		return level1.get();
	}

	public int getLevel2() {
		return level2.get();
	}

	public int getLevel3() {
		return level3.get();
	}

	public int getLevel4() {
		return level4.get();
	}

	public int getLevel5() {
		return level5.get();
	}

	public void setLevel1(int level) {
		this.level1.set(level);
	}

	public void setLevel2(int level) {
		this.level2.set(level);
	}

	public void setLevel3(int level) {
		this.level3.set(level);
	}

	public void setLevel4(int level) {
		this.level4.set(level);
	}

	public void setLevel5(int level) {
		this.level5.set(level);
	}

	/**
	 * Sets values rather than returning them: fills levels 1 to 5 with the ascending defaults 1,
	 * 40, 80, 140 and 191.
	 */
	private void getDefaultZones() {
		this.level1.set(1);
		this.level2.set(40);
		this.level3.set(80);
		this.level4.set(140);
		this.level5.set(191);
	}

}

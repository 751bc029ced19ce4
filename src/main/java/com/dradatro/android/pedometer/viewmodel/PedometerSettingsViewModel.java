/*
 * Specializes the shared settings view model by installing pedometer-specific app and general
 * settings. It also links the user's unit system to the general one, and holds step-frequency-zone
 * settings that are created on request.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.content.Context;

import com.dradatro.android.common.viewmodel.SettingsViewModel;

public class PedometerSettingsViewModel extends SettingsViewModel {

	public static final String KEY_PARTNERS = "partners";
	public static final String KEY_PROMO_CODE = "promocode";
	public static final String KEY_RUNNING_SESSION_ID = "RunningSessionId";
	public static final String KEY_KEEP_SCREEN_ON = PedometerGeneralSettings.KEY_KEEP_SCREEN_ON;
	public static final String KEY_STEP_FREQUENCY_ZONES = "step_frequency_zones";

	private StepFrequencyZoneSettingsViewModel stepFrequencyZoneSettings;
	
	public PedometerSettingsViewModel() {
		super();

		// Replaces the objects built by the base constructor, which lets the overridden getters
		// below cast them to the pedometer types.
		this.appSettings = new PedometerAppSettings();
		this.generalSettings = new PedometerGeneralSettings();
		

		// Runs after generalSettings is replaced, so the user settings receive the pedometer
		// general settings' unit system.
		this.getUserSettings().setUnitSystem(
				this.getGeneralSettings().unitSystem);
	}

	@Override
	public PedometerGeneralSettings getGeneralSettings() {
		return (PedometerGeneralSettings) super.getGeneralSettings();
	}

	@Override
	public PedometerAppSettings getAppSettings() {
		return (PedometerAppSettings) super.getAppSettings();
	}
	
	/**
	 * Returns null until createStepFrequencyZoneSettings has been called.
	 */
	public StepFrequencyZoneSettingsViewModel getStepFrequencyZoneSettings() {
		return stepFrequencyZoneSettings;
	}
	
	/**
	 * Creates the zone settings only once; later calls keep the first instance and ignore their
	 * context.
	 */
	public void createStepFrequencyZoneSettings(Context applicationContext) {
		if (stepFrequencyZoneSettings == null)
			stepFrequencyZoneSettings = new StepFrequencyZoneSettingsViewModel(applicationContext);
	}

}

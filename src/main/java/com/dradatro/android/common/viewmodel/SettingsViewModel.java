/*
 * Creates its three settings groups in the constructor and hands out the same objects afterwards.
 * The user settings are final, while the app and general settings are protected fields that
 * subclasses can reassign.
 */
package com.dradatro.android.common.viewmodel;

/**
 * Root of the stored settings: app counters, general preferences and the user's account data.
 */
public class SettingsViewModel {

	protected AppSettings appSettings;
	protected GeneralSettings generalSettings;
	private final User userSettings = new User();

	public SettingsViewModel() {
		this.appSettings = new AppSettings();
		this.generalSettings = new GeneralSettings();
	}

	public AppSettings getAppSettings() {
		return appSettings;
	}

	public GeneralSettings getGeneralSettings() {
		return generalSettings;
	}

	public User getUserSettings() {
		return userSettings;
	}
}

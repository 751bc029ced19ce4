/*
 * Declares the app's stored general preferences, each a Setting tied to a key name with a default:
 * metric units, no auto upload, version 0 and zero invite counts.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.settings.Setting;

/**
 * General stored preferences. Unit system 1 is metric, any other value imperial.
 */
public class GeneralSettings {

	public static final String KEY_UNIT_SYSTEM = "UnitSystem";
	public static final String KEY_AUTO_UPLOAD = "AutoUpload";
	public static final String KEY_VERSION_CODE = "VersionCode";
	public static final String KEY_APP_INVITES_USERS = "AppInvitesUsers";
	public static final String KEY_APP_INVITES_COMPLETED = "AppInvitesCompleted";

	/**
	 * Defaults to 1, so a fresh install reads as metric. This setting also passes an int mapper.
	 */
	public Setting<Integer> unitSystem = new Setting<Integer>(Integer.class, KEY_UNIT_SYSTEM, 1, Setting.mapperInt);
	public Setting<Boolean> autoUpload = new Setting<Boolean>(Boolean.class, KEY_AUTO_UPLOAD, false);
	/**
	 * The version whose what's new pages were last shown.
	 */
	public Setting<Integer> versionCode = new Setting<Integer>(Integer.class, KEY_VERSION_CODE, 0);
	public Setting<Integer> appInvitesUsers = new Setting<Integer>(Integer.class, KEY_APP_INVITES_USERS, 0);
	public Setting<Integer> appInvitesCompleted = new Setting<Integer>(Integer.class, KEY_APP_INVITES_COMPLETED, 0);

	public boolean isMetric() {
		// Compares the unboxed value, so any other value, such as 2, reads as imperial.
		return unitSystem.get() == 1;
	}
}

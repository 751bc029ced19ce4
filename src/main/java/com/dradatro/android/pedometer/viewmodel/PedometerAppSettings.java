/*
 * Declares the persisted app-level settings for counting completed sessions, setting the frequency
 * of upselling ads, remembering which ad was shown last, and flagging one start source. Each
 * Setting pairs a preference key with a default value.
 */
package com.dradatro.android.pedometer.viewmodel;

import com.dradatro.android.common.util.settings.Setting;
import com.dradatro.android.common.viewmodel.AppSettings;

public class PedometerAppSettings extends AppSettings {
	
	public static final String KEY_COMPLETED_SESSIONS_COUNT = "CompletedSessionsCount";
	public static final String KEY_UPSELLING_AD_FREQUENCY_SESSION_COMPLETED = "UpsellingAdFrequencySessionCompleted";
	public static final String KEY_LAST_SHOWN_AD = "LastShownAd";
	
	public static final String VALUE_LAST_CROSS_PROMO = "CrossPromo";
	public static final String VALUE_LAST_GO_PRO = "GoPro";
	public static final String VALUE_STARTED_FROM_MFP = "StartedFromMFP";

	public Setting<Integer> completedSessionsCount = new Setting<Integer>(Integer.class, KEY_COMPLETED_SESSIONS_COUNT, 0);
	public Setting<Integer> upsellingAdFrequencySessionCompleted = new Setting<Integer>(Integer.class, KEY_UPSELLING_AD_FREQUENCY_SESSION_COMPLETED, 0);
	/**
	 * Defaults to VALUE_LAST_GO_PRO; VALUE_LAST_CROSS_PROMO is the other value declared for this
	 * setting.
	 */
	public Setting<String> lastShownAd = new Setting<String>(String.class, KEY_LAST_SHOWN_AD, VALUE_LAST_GO_PRO);
	/**
	 * Stored under VALUE_STARTED_FROM_MFP, which serves as this setting's key.
	 */
	public Setting<Boolean> startedFromMFP = new Setting<Boolean>(Boolean.class, VALUE_STARTED_FROM_MFP, false);
	
}

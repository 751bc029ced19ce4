/*
 * Adds the pedometer's general preferences to the shared GeneralSettings: step length, sport type,
 * sensitivity, consecutive steps, data location, screen lock, keep-screen-on and hiding the
 * too-few-steps dialog. Each one is a typed Setting with a key and a default. A bound command
 * announces keep-screen-on changes through the event manager, so that wake-lock handling can react
 * elsewhere.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.util.Log;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.settings.Setting;
import com.dradatro.android.common.viewmodel.GeneralSettings;
import com.dradatro.android.pedometer.events.system.WakeLockSettingChangedEvent;

import gueei.binding.Command;

public class PedometerGeneralSettings extends GeneralSettings {
	
	public static final String KEY_STEP_LENGTH = "StepLength";
	public static final String KEY_SPORT_TYPE = "SportType";
	public static final String KEY_SENSITIVITY = "Sensitivity";
	public static final String KEY_CONSECUTIVE_STEPS = "ConsecutiveSteps";
	public static final String KEY_DATA_LOCATION = "DataLocation";
	public static final String KEY_SESSION_ENABLE_SCREENLOCK = "SessionEnableScreenLock";
	public static final String KEY_KEEP_SCREEN_ON = "KeepScreenOn";
	public static final String KEY_HIDE_TOO_FEW_STEPS_DETECTED_DIALOG = "HideTooFewStepsDetectedDialog";

	public PedometerGeneralSettings() {
		super();
	}
	
	/**
	 * Only logs and fires WakeLockSettingChangedEvent, without reading keepScreenOn. Listeners
	 * must read the setting themselves when the event arrives.
	 */
	public Command onKeepScreenOnCheckBoxClicked = new Command() {
		
		@Override
		public void Invoke(android.view.View arg0, Object... arg1) {
			Log.d("dradatro.pedometer", "PedometerGeneralSettings::onKeepScreenOnCheckBoxClicked");
			EventManager.getInstance().fire(new WakeLockSettingChangedEvent());
		}
	};
	
	/**
	 * The float and some integer settings pass an explicit mapper from Setting, while the other
	 * settings rely on the constructor without one.
	 */
	public Setting<Float> stepLength = new Setting<Float>(Float.class, KEY_STEP_LENGTH, -1f, Setting.mapperFloat);
	public Setting<Integer> sportType = new Setting<Integer>(Integer.class, KEY_SPORT_TYPE, 1, Setting.mapperInt);
	public Setting<Boolean> enableScreenLock = new Setting<Boolean>(Boolean.class, KEY_SESSION_ENABLE_SCREENLOCK, true);
	public Setting<Boolean> keepScreenOn = new Setting<Boolean>(Boolean.class, KEY_KEEP_SCREEN_ON, false);
	public Setting<Integer> dataLocation = new Setting<Integer>(Integer.class, KEY_DATA_LOCATION, 1, Setting.mapperInt);
	public Setting<Float> sensitivity = new Setting<Float>(Float.class, KEY_SENSITIVITY, 0.35f, Setting.mapperFloat);
	public Setting<Integer> consecutiveSteps = new Setting<Integer>(Integer.class, KEY_CONSECUTIVE_STEPS, 1);
	public Setting<Boolean> hideTooFewStepsDetectedDialog = new Setting<Boolean>(Boolean.class, KEY_HIDE_TOO_FEW_STEPS_DETECTED_DIALOG, false);
}

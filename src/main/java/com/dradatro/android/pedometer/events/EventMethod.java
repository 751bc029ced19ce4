/*
 * Lists the app's events and pairs each constant with the name of a callback method, which getName
 * returns as a string.
 */
package com.dradatro.android.pedometer.events;

public enum EventMethod {

	//action constants
	PRE_START_SESSION("onPreStartSession"),
	START_SESSION("onStartSession"),
	PAUSE_SESSION("onPauseSession"),
	RESUME_SESSION("onResumeSession"),
	STOP_SESSION("onStopSession"),
	SAVE_SESSION("onSaveSession"),
	
	SESSION_STARTED("onSessionStarted"),
	SESSION_PAUSED("onSessionPaused"),
	SESSION_RESUMED("onSessionResumed"),
	SESSION_STOPPED("onSessionStopped"),
	VIEW_SWITCHED("onViewSwitched"),
	SESSION_TIME_CHANGED("onSessionTimeChanged"),
	LAP_COMPLETED("onLapCompleted"),
	LOCATION_RECEIVED("onLocationReceived"),
	
	HEART_RATE_RECEIVED("onHeartRateReceived"),
	SPEED_RECEIVED("onSpeedReceived"),
	ALTITUDE_RECEIVED("onAltitudeReceived"),
	SENSOR_VALUE_RECEIVED("onSensorValueReceived"),
	SENSOR_AVAILABLE("onSensorAvailable"),
	RECEIVE_REMAINING_SENSOR_VALUES("onReceiveRemainingSensorValues"),
	REMAINING_SENSOR_VALUES_RECEIVED("onRemainingSensorValuesReceived"),
	SENSOR_CONFIGURATION_CHANGED("onSensorConfigurationChanged"),
	SENSOR_STATUS_CHANGED("onSensorStatusChanged"),
	
	SESSION_DISTANCE_CHANGED("onSessionDistanceChanged"),
	SESSION_DATA_RECEIVED("onSessionDataReceived"),
	SPLIT_ITEM_CHANGED("onSplitItemChanged"),
	
	ADD_GEOTAGGED_PHOTO("onAddGeoTaggedPhoto"),
	FREEZE_VIEWFLOW("onFreezeViewFlow"),
	
	MAP_SATELLITE_CLICKED("onMapSatelliteClicked"),
	MAP_LOCK_STATUS_CHANGED("onMapLockStatusChanged"),
	MAP_PIN_STATUS_CHANGED("onMapPinStatusChanged"),
	FIT_TO_MAP_STATUS_CHANGED("onFitToMapStatusChanged"),

	/**
	 * The callback name here (onRecoverSession) does not follow the constant's wording, so callers
	 * must use getName rather than derive a method name from the constant.
	 */
	SESSION_RECOVERY("onRecoverSession"),
	EXIT_APPLICATION("onExitApplication"),
	INVALID_SESSION("onInvalidSession"),
	
	/**
	 * The short SF prefix maps to the spelled-out callback onStepFrequencyZoneChanged.
	 */
	SF_ZONE_CHANGED("onStepFrequencyZoneChanged"),
	SCREEN_TURNED_ON("onScreenTurnedOn"),
	SCREEN_TURNED_OFF("onScreenTurnedOff"),
	WAKE_LOCK_SETTING_CHANGED("onWakeLockSettingChanged");
	
	/**
	 * Holds the callback method name; it is set only in the constructor.
	 */
	private String name;

	private EventMethod(String name) {
		this.name = name;
	}

	/**
	 * Returns the callback name, not the constant's name(); e.g. SPEED_RECEIVED gives
	 * "onSpeedReceived".
	 */
	public String getName() {
		return name;
	}

}

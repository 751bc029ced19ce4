package com.dradatro.android.pedometer.events;

/**
 * defines session events and the callback names they call
 */
public enum SessionEvent  {
    /**
     * indicates that a new session is about to be started
     */
    PRE_START_SESSION("onPreStartSession"),

    /**
     * indicates that a new session should be started
     */
    START_SESSION("onStartSession"),
    
    /**
     * indicates that the current session should be paused
     */
    PAUSE_SESSION("onPauseSession"),
    
    /**
     * indicates that a paused session should be resumed
     */
    RESUME_SESSION("onResumeSession"),
    
    /**
     * indicates that the current session should be stopped
     */
    STOP_SESSION("onStopSession"),
    
    /**
     * indicates that the current session should be saved to the database
     */
    SAVE_SESSION("onSaveSession"),

    /**
     * indicates that a session has been started
     */
    SESSION_STARTED("onSessionStarted"),

    /**
     * indicates that a running session has been paused
     */
    SESSION_PAUSED("onSessionPaused"),

    /**
     * indicates that a paused session has been resumed
     */
    SESSION_RESUMED("onSessionResumed"),

    /**
     * indicates that a running session has been stopped
     */
    SESSION_STOPPED("onSessionStopped"),

    /**
     * indicates that the current view has been switched
     */
    VIEW_SWITCHED("onViewSwitched"),

    /**
     * indicates that the time has changed during a session
     */
    SESSION_TIME_CHANGED("onSessionTimeChanged"),
    
    /**
     * indicates that a lap has been completed during a session
     */
    LAP_COMPLETED("onLapCompleted"),
    
    /**
     * indicates that a new location has been received
     */
    LOCATION_RECEIVED("onLocationReceived"),
    
    /**
     * indicates that a new heartrate value has been received
     */
    HEART_RATE_RECEIVED("onHeartRateReceived"),
    
    /**
     * indicates that a new speed value as been received
     */
    SPEED_RECEIVED("onSpeedReceived"),
    
    /**
     * indicates that a new altitude value has been received
     */
    ALTITUDE_RECEIVED("onAltitudeReceived"),
    
    /**
     * indicates that a new sensor value has been received
     */
    SENSOR_VALUE_RECEIVED("onSensorValueReceived"),
    
    /**
     * indicates that a new sensor is available
     */
	SENSOR_AVAILABLE("onSensorAvailable"),
	
	/**
	 * requests all remaining values from buffer from active sensors.
	 */
	RECEIVE_REMAINING_SENSOR_VALUES("onReceiveRemainingSensorValues"),
	
	  /**
     * indicates that the remaining sensor values have been received
     */
    REMAINING_SENSOR_VALUES_RECEIVED("onRemainingSensorValuesReceived"),
    
    /**
     * indicates that the sensor configuration has changed
     */
	SENSOR_CONFIGURATION_CHANGED("onSensorConfigurationChanged"),
	
	/**
	 * indicates that the status of a sensor has changed
	 */
	SENSOR_STATUS_CHANGED("onSensorStatusChanged"),
	
	/**
	 * indicates that the distance of a session has changed
	 */
	SESSION_DISTANCE_CHANGED("onSessionDistanceChanged"),
	
	/**
	 * indicates that new session data has been received
	 */
	SESSION_DATA_RECEIVED("onSessionDataReceived"),
	
	/**
	 * indicates that the split item has changed
	 */
	SPLIT_ITEM_CHANGED("onSplitItemChanged"),
	
	/**
	 * indicates that a geo tagged photo has been added
	 */
	ADD_GEOTAGGED_PHOTO("onAddGeoTaggedPhoto"),
	
	/**
	 * indicates that the view flow should be frozen
	 */
	FREEZE_VIEWFLOW("onFreezeViewFlow"),
	
	/**
	 * indicates that the satellite mode is toggled
	 */
	MAP_SATELLITE_CLICKED("onMapSatelliteClicked"),
	
	/**
	 * indicates that the map is locked or unlocked
	 */
	MAP_LOCK_STATUS_CHANGED("onMapLockStatusChanged"),
	
	/**
	 * indicates that the map pin status has changed
	 */
	MAP_PIN_STATUS_CHANGED("onMapPinStatusChanged"),
	
	/**
	 * indicates that the fit to map has been switched on or off
	 */
	FIT_TO_MAP_STATUS_CHANGED("onFitToMapStatusChanged"),
	
	/**
	 * indicates that the session should be recovered
	 */
	SESSION_RECOVERY("onRecoverSession"),
	
	/**
	 * indicates that the application should be exited
	 */
	EXIT_APPLICATION("onExitApplication"),
	
	/**
	 * indicates that the sessions is invalid
	 */
	INVALID_SESSION("onInvalidSession"),
	
	/**
	 * indicates that the step frequency zone has changed
	 */
	SF_ZONE_CHANGED("onStepFrequencyZoneChanged"),
	
	/**
	 * sent if screen is turned on
	 */
	SCREEN_TURNED_ON("onScreenTurnedOn"),
    
	/**
	 * sent if screen is turned off
	 */
	SCREEN_TURNED_OFF("onScreenTurnedOff"),
	
	/**
	 * indicates that the wake lock setting has been changed 
	 */
	WAKE_LOCK_SETTING_CHANGED("onWakeLockSettingChanged")
	;
    
	/**
	 * Name of the view callback method dispatched for this event; fixed per constant.
	 */
	private String callbackName;
	
    /**
     * creates a new {@link SessionEvent}
     * 
     * @param name name of the event
     */
    private SessionEvent(String name) {
        // Callback names must match method names in the views that receive the event.
        this.callbackName = name;
    }
    
    /**
     * gets the callback name, this event calls in the view
     * 
     * @return the callback name
     */
    public final String getCallbackName() {
    	// Several events share similar names, so SESSION_RECOVERY maps to onRecoverSession rather
    	// than a name derived from the constant.
    	return this.callbackName;
    }
}

package com.dradatro.android.sensor;

/**
 * Sensor category used as the key of the controller map.
 */
public enum SensorType {
	NOT_SET, 
	LOCATION, 
	SPEED, 
	ALTITUDE, 
	HEART_RATE, 
	WEATHER, 
	STEP
}

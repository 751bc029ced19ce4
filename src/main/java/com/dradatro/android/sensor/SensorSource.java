/*
 * Lists sensor sources grouped by kind, each with a priority; in SensorController a larger number
 * ranks higher, and events from a source ranking above the current one only announce it as
 * available. Several sources share priorities 1 and 2, so BY_PRIORITY, filled in declaration
 * order, keeps the last source declared for each.
 */
package com.dradatro.android.sensor;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SensorSource {
	// priority of source
	NOT_SET(-1),
	LOCATION_GPS(2), 
	LOCATION_NETWORK(1),


	SPEED_GPS(2), 
	SPEED_CALCULATED(1),


	ALTITUDE_GPS(0), 
	ALTITUDE_ONLINE(10), 
	ALTITUDE_CANYON20(11),


	GOOGLE_WEATHER_ONLINE(1),
	
	
	HEART_RATE_BLUETOOTH_POLAR(1), 
	HEART_RATE_BLUETOOTH_ZEPHYR(2),
	HEART_RATE_HEADSET(1),

	STEP_ACCELEROMETER(1),
	
	WUNDERGROUND_WEATHER_ONLINE(1);
	
	private static final Map<Integer, SensorSource> BY_PRIORITY = new HashMap<Integer, SensorSource>();
	private int priority;
	
	SensorSource(int priority) {
		this.priority = priority;
	}
	
	public final int getPriority() {
		return this.priority;
	}
	
	static {
		for (SensorSource sp : EnumSet.allOf(SensorSource.class)) {
			BY_PRIORITY.put(sp.getPriority(), sp);
		}
	}
}

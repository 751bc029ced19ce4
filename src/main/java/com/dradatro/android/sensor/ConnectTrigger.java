/*
 * Lifecycle points at which SensorManager2 connects or disconnects sensors tagged with that
 * trigger.
 */
package com.dradatro.android.sensor;

public enum ConnectTrigger {
	APPLICATION_START,
	CONFIGURATION,
	INITIAL_POSITION,
	SESSION_START,
	SESSION_START_FIRST_POSITION
}

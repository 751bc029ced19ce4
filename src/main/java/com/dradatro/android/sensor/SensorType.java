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
	STEP;

	/**
	 * Source ids of the older sensor data classes in com.dradatro.android.data.
	 */
	public enum Source {
		ALTITUDE_GPS(0),
		ALTITUDE_ONLINE(1),
		ALTITUDE_CANYON20(2);

		private final short id;

		Source(int id) {
			this.id = (short) id;
		}

		public final short getId() {
			return id;
		}
	}
}

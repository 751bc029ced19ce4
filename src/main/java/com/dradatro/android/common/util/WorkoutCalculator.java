/*
 * Static speed and duration arithmetic that keeps no state.
 */
package com.dradatro.android.common.util;

/**
 * Speed and duration arithmetic shared by sessions, sensors and graphs.
 */
public final class WorkoutCalculator {

	/**
	 * Metres per second; 0 when no time has passed.
	 */
	public static float speedMps(float meters, long millis) {
		if (millis <= 0) {
			return 0f;
		}
		// Multiplying by 1000 turns milliseconds into seconds: 500 m in 100000 ms gives 5 m/s.
		return meters * 1000f / millis;
	}

	/**
	 * Kilometres per hour; 0 when no time has passed.
	 */
	public static float speedKmh(long meters, long millis) {
		// Multiplying by 3.6 converts m/s to km/h, so 5 m/s gives 18.
		return speedMps(meters, millis) * 3.6f;
	}

	/**
	 * Formats seconds with a format taking hours, minutes and seconds, e.g. "%02d:%02d:%02d".
	 */
	public static String formatDuration(long seconds, String format) {
		// For 3725 s the arguments are 1, 2 and 5, which gives "01:02:05" with the sample format.
		return String.format(format, seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}
}

/*
 * A holder that cannot be instantiated, for the WindDirection enum, which declares no constants.
 */
package com.dradatro.android.common.util;

/**
 * Weather helpers; holds the wind direction type of the older weather data.
 */
public final class WeatherUtils {

	public enum WindDirection {
	}

	private WeatherUtils() {
	}
}

/*
 * Wraps the library's SolarEventCalculator for one fixed location and time zone; each call
 * converts the app's Zenith and returns the event as a Calendar.
 */
package com.dradatro.android.sun;

import com.luckycatlabs.sunrisesunset.calculator.SolarEventCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sunrise and sunset for one place, computed by the SunriseSunsetCalculator library.
 */
public final class SunEventCalculator {

	private final SolarEventCalculator calculator;

	public SunEventCalculator(double latitude, double longitude, TimeZone timeZone) {
		this.calculator = new SolarEventCalculator(new Location(latitude, longitude), timeZone);
	}

	public final Calendar getSunriseCalendar(Zenith zenith, Calendar date) {
		return this.calculator.computeSunriseCalendar(toLibraryZenith(zenith), date);
	}

	public final Calendar getSunsetCalendar(Zenith zenith, Calendar date) {
		return this.calculator.computeSunsetCalendar(toLibraryZenith(zenith), date);
	}

	/**
	 * Only the numeric angle carries over: zenith.getValue() becomes a double for the library's
	 * Zenith constructor, so any angle can be passed, not just the library's named constants.
	 */
	private static com.luckycatlabs.sunrisesunset.Zenith toLibraryZenith(Zenith zenith) {
		return new com.luckycatlabs.sunrisesunset.Zenith(zenith.getValue().doubleValue());
	}
}

/*
 * Gives sunrise and sunset for one fixed place and time zone. It delegates to a SunEventCalculator
 * built once in the constructor, and both getters use the official zenith.
 */
package com.dradatro.android.sun;

import android.location.Location;

import java.util.Calendar;
import java.util.TimeZone;

public final class SunTimeCalculator {

	private SunEventCalculator calculator;

	/**
	 * Location must be non-null; only its latitude and longitude are read, so later changes to
	 * that Location have no effect.
	 */
	public SunTimeCalculator(Location location, TimeZone timeZone) {
		this.calculator = new SunEventCalculator(location.getLatitude(), location.getLongitude(), timeZone);
	}

	public final Calendar getSunrise(Calendar date) {
		return this.calculator.getSunriseCalendar(Zenith.official, date);
	}

	public final Calendar getSunset(Calendar date) {
		return this.calculator.getSunsetCalendar(Zenith.official, date);
	}

}

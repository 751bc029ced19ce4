package com.dradatro.android.sun;

import java.math.BigDecimal;

/**
 * The Zenith instances defined in this class are used for calculations
 * of the different sunrise/sunset types.
 */
public final class Zenith {

	/**
	 * Zenith for astronomical sunrise and sunset
	 */
	public static final Zenith astronomical = new Zenith(108);

	/**
	 * Zenith for nautical sunrise and sunset
	 */
	public static final Zenith nautical = new Zenith(102);

	/**
	 * Zenith for civil sunrise and sunset
	 */
	public static final Zenith civil = new Zenith(96);

	/**
	 * Zenith for official sunrise and sunset
	 */
	public static final Zenith official = new Zenith(90.8333);

	private final BigDecimal value;

	/**
	 * BigDecimal.valueOf keeps the short decimal form of the double, so 90.8333 stays 90.8333 and
	 * does not expand to a long binary value.
	 */
	private Zenith(double degrees) {
		this.value = BigDecimal.valueOf(degrees);
	}

	/**
	 * Get value of zenith in decimal degrees.
	 *
	 * @return Zenith in decimal degrees
	 */
	public final BigDecimal getValue() {
		return this.value;
	}

}

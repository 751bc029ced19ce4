package com.dradatro.android.pedometer;

/**
 * Values a form starts from before the user has chosen one.
 */
public final class PedometerDefaults {
	/**
	 * Degrees Celsius the temperature picker opens at while no temperature is set.
	 */
	public static final float defaultTemperature = 20f;
}

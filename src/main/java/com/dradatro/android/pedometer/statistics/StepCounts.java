/*
 * Mutable holder of one set of totals (steps, duration, distance, calories, heart rate) in public
 * fields; the no-argument constructor leaves all at zero.
 */
package com.dradatro.android.pedometer.statistics;

public final class StepCounts {
	public int steps;
	public int duration;
	public int distance;
	public int calories;
	public int heartRate;

	public StepCounts(int steps, int duration, int distance, int calories, int heartRate) {
		this.steps = steps;
		this.duration = duration;
		this.distance = distance;
		this.calories = calories;
		this.heartRate = heartRate;
	}

	public StepCounts() { }
}

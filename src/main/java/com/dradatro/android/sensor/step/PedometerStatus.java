/*
 * Names the three states StepFilter moves between as the acceleration magnitude crosses its
 * thresholds.
 */
package com.dradatro.android.sensor.step;

public enum PedometerStatus {
	PedometerStatusNormal, PedometerStatusPositive, PedometerStatusNegative;
}

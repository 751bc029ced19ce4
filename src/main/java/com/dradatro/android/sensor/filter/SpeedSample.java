/*
 * Immutable pair of a speed and its fix time, queued by CdfLocationFilter to average the speeds of
 * the last ten seconds.
 */
package com.dradatro.android.sensor.filter;

final class SpeedSample {

	public SpeedSample(CdfLocationFilter owner	, double speed, long time) {
		super();
		this.owner = owner;
		speed_ = speed;
		time_ = time;
	}


	private final double speed_;
	private final long time_;
	final CdfLocationFilter owner;


	public final double getSpeed() {
		return speed_;
	}

	public final long getTime() {
		return time_;
	}
}

package com.dradatro.android.data;

import com.dradatro.android.sensor.SensorType.Source;

public class SpeedData extends SensorData {
	private float speed;

	/**
	 * Creates a new SpeedData. Sets speed to {@link Float#MIN_VALUE}
	 */
	public SpeedData() {
		// Float.MIN_VALUE is the smallest positive float, not a negative value, so an unset speed
		// is just above zero.
		speed = Float.MIN_VALUE;
	}

	/**
	 * Creates a new speed data.
	 * 
	 * @param p_timestamp
	 *            The timestamp.
	 * @param p_sensorTimestamp
	 *            The sensor timestamp.
	 * @param p_speed
	 *            The currently calculated speed value
	 * @param p_distance
	 *            The distance
	 */
	public SpeedData(long p_timestamp, long p_sensorTimestamp, float p_speed, float p_distance, Source p_sourceType) {
		super(p_timestamp, p_sensorTimestamp, p_sourceType);
		speed = p_speed;
		setDistance(p_distance);
	}

	public void setSpeed(float p_speed) {
		speed = p_speed;
	}

	public float getSpeed() {
		return speed;
	}

	@Override
	public String toString() {
		return "speed: " + speed + " duration: " + getDuration();
	}

	/* (non-Javadoc)
	 * @see com.dradatro.android.data.SensorData#clone()
	 */
	@Override
	public Object clone() {
		// Duration is not copied and falls back to 0 in the clone.
		return new SpeedData(getTimestamp(), getSensorTimestamp(), speed, getDistance(), getSourceType());
	}
}

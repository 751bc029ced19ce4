/*
 * Common base for timestamped sensor samples. It holds a system timestamp, a sensor timestamp, a
 * duration, a distance and a source type. Samples are ordered by system timestamp alone. clone
 * uses Object's field copy, and the subclasses shown override clone to build their own copies.
 */
package com.dradatro.android.data;

import com.dradatro.android.sensor.SensorType.Source;

public abstract class SensorData implements Cloneable, Comparable<SensorData> {
// ------------------------------------------------------------------------
// PRIVATE MEMBERS
// ------------------------------------------------------------------------
	private long timestamp;
	/**
	 * Integer.MIN_VALUE after the no-argument constructor, but 0 after the three-argument one,
	 * which does not set it.
	 */
	private int duration;
	private long sensorTimestamp;
	private Source sourceType;
	private float distance;

// ------------------------------------------------------------------------
// PUBLIC CONSTRUCTORS
// ------------------------------------------------------------------------
	/**
	 * Creates a new SensorData. Sets timestamp to {@link Long#MIN_VALUE} and duration to {@link Integer#MIN_VALUE}
	 */
	public SensorData() {
		// Long.MIN_VALUE and Integer.MIN_VALUE mark values that have not been set;
		// sensorTimestamp, distance and sourceType keep their defaults of 0, 0 and null.
		timestamp = Long.MIN_VALUE;
		duration = Integer.MIN_VALUE;
	}

	public SensorData(long p_timestamp, long p_sensorTimestamp, Source p_sourceType) {
		timestamp = p_timestamp;
		sensorTimestamp = p_sensorTimestamp;
		sourceType = p_sourceType;
	}

// ------------------------------------------------------------------------
// GETTERS/SETTERS
// ------------------------------------------------------------------------
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long p_timestamp) {
		timestamp = p_timestamp;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int p_duration) {
		duration = p_duration;
	}
	
	public long getSensorTimestamp() {
		return sensorTimestamp;
	}

	public void setSensorTimestamp(long p_sensorTimestamp) {
		sensorTimestamp = p_sensorTimestamp;
	}
// ------------------------------------------------------------------------
// Inherited methods
// ------------------------------------------------------------------------
	@Override
	public int compareTo(SensorData p_sensorData) {
		// Ascending by timestamp only, so samples with equal timestamps compare as 0 whatever else
		// differs. Long.compareTo avoids the overflow that subtracting would cause, for example
		// between the Long.MIN_VALUE default and 1.
		return Long.valueOf(timestamp).compareTo(p_sensorData.timestamp);
	}	

// ------------------------------------------------------------------------
// GETTERS/SETTERS
// ------------------------------------------------------------------------
	public Source getSourceType() {
		return sourceType;
	}	
	
	public void setSourceType(Source p_sourceType) {
		sourceType = p_sourceType;
	}

	public float getDistance() {
		return distance;
	}
	
	public void setDistance(float p_distance) {
		distance = p_distance;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy of every field, and the Cloneable marker on this class
		// is what stops it from throwing.
		return super.clone();
	}
	
	@Override
	public String toString() {
		return "SensorData [timestamp=" + timestamp + ", sensorTimestamp=" + sensorTimestamp + ", duration=" + duration + ", distance=" + distance + ", sourceType=" + sourceType + "]";
	}
}

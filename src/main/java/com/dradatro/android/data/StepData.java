/*
 * Step-detector sample holding a step count, a step frequency and the acceleration on three axes,
 * on top of SensorData's timing fields. Every constructor implicitly runs SensorData's no-argument
 * constructor and then uses setters. As a result, any timestamp or duration a constructor does not
 * set stays at Long.MIN_VALUE or Integer.MIN_VALUE, the sensor timestamp stays 0 and the source
 * type stays null.
 */
package com.dradatro.android.data;

public class StepData extends SensorData {
	private int stepCount;
	private short stepFrequency;
	private float accelerationX, accelerationY, accelerationZ;
	
	/**
	 * Timestamp and duration keep SensorData's MIN_VALUE markers.
	 */
	public StepData() {
	}
	
	/**
	 * Only the timestamp is set, so duration stays Integer.MIN_VALUE.
	 */
	public StepData(long timestamp) {
		setTimestamp(timestamp);
	}

	/**
	 * Duration stays Integer.MIN_VALUE, and the step count and frequency stay 0.
	 */
	public StepData(long timestamp, float accelerationX, float accelerationY, float accelerationZ) {
		setTimestamp(timestamp);
		this.accelerationX = accelerationX;
		this.accelerationY = accelerationY;
		this.accelerationZ = accelerationZ;
	}

	/**
	 * The int distance is widened to float, and the sensor timestamp and source type keep their
	 * defaults of 0 and null.
	 */
	public StepData(int stepCount, short stepFrequency, long timestamp, int duration, int distance) {
		this.stepCount = stepCount;
		this.stepFrequency = stepFrequency;
		setTimestamp(timestamp);
		setDuration(duration);
		setDistance(distance);
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public short getStepFrequency() {
		return stepFrequency;
	}

	public void setStepFrequency(short stepFrequency) {
		this.stepFrequency = stepFrequency;
	}

	public float getAccelerationX() {
		return accelerationX;
	}

	public void setAccelerationX(float p_acceleration) {
		accelerationX = p_acceleration;
	}

	public float getAccelerationY() {
		return accelerationY;
	}

	public void setAccelerationY(float p_acceleration) {
		accelerationY = p_acceleration;
	}
	
	public float getAccelerationZ() {
		return accelerationZ;
	}

	public void setAccelerationZ(float p_acceleration) {
		accelerationZ = p_acceleration;
	}

	/* (non-Javadoc)
	 * @see com.dradatro.android.data.SensorData#clone()
	 */
	@Override
	public Object clone() {
		// Step count, frequency, duration and distance are carried into the clone.
		StepData clone = new StepData(getTimestamp(), getAccelerationX(), getAccelerationY(), getAccelerationZ());
		clone.stepCount = stepCount;
		clone.stepFrequency = stepFrequency;
		clone.setDuration(getDuration());
		clone.setDistance(getDistance());
		// The sensor timestamp and source type are not copied, so the clone keeps the defaults
		// from the four-argument constructor.
		return clone;
	}
	
	@Override
	public String toString() {
		return "stepCount: " + stepCount + ", stepFrequency: " + stepFrequency + ", distance: " + getDistance() + ", duration: " + getDuration() + ", timestamp: " + getTimestamp();
	}
}

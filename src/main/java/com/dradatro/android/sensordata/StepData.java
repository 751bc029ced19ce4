/*
 * Step sample with a step count and frequency that can be set later, and a cadence, stride length
 * and step speed fixed at construction.
 */
package com.dradatro.android.sensordata;

public class StepData extends SensorData {

    private int stepCount;
    private short stepFrequency;
    private float cadence;
    private float strideLength;
    private float stepSpeed;

    public StepData() {
        super();
    }

    /**
     * Only the timestamp is set on the base, so duration stays Integer.MIN_VALUE, and sensor
     * timestamp, distance and source stay at their empty values.
     */
    public StepData(long currentTime, float cadence, float strideLength, float stepSpeed) {
        super();
        setTimestamp(currentTime);
        this.cadence = cadence;
        this.strideLength = strideLength;
        this.stepSpeed = stepSpeed;
    }

    public final int getStepCount() {
        return stepCount;
    }

    public final void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public final short getStepFrequency() {
        return stepFrequency;
    }

    public final void setStepFrequency(short stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public final float getCadence() {
        return cadence;
    }

    public final float getStrideLength() {
        return strideLength;
    }

    public final float getStepSpeed() {
        return stepSpeed;
    }

    @Override
    public Object clone() {
        // The copy keeps timestamp, cadence, stride length and step speed; step count, frequency,
        // distance and the other base fields go back to empty values.
        return new StepData(getTimestamp(), cadence, strideLength, stepSpeed);
    }

    @Override
    public String toString() {
        return "stepCount: " + stepCount + ", stepFrequency: " + stepFrequency +
                ", distance: " + getDistance() +
                ", duration: " + getDuration() +
                ", timestamp: " + getTimestamp();
    }
}

package com.dradatro.android.sensordata;

import com.dradatro.android.sensor.SensorSource;

/**
 * SensorData object for collecting calculated speeds and additional information
 */
public final class SpeedData extends SensorData {

    private float speed;

    /**
     * Construct an empty SpeedData object
     */
    public SpeedData() {
        super();
        // Float.MIN_VALUE is the smallest positive float, not a negative value, so it is only a
        // marker near zero.
        this.speed = Float.MIN_VALUE;
    }

    /**
     * Construct an Sensordata object with all current needed information.
     * Sensordata instance holds all information with a certain timestamp.
     *
     * @param timestamp Timestamp for the current sensor status update
     * @param sensorTimestamp sensor-timestamp for coordination of samples
     * @param speed Actual speed at the given timepoint
     * @param distance covered distance
     * @param sourceType source of the data
     */
    private SpeedData(long timestamp, long sensorTimestamp, float speed, float distance, SensorSource sourceType) {
        super(timestamp, sensorTimestamp, sourceType);
        this.speed = speed;
        setDistance(distance);
    }

    @Override
    public final String toString() {
        return "speed: " + speed + " duration: " + getDuration();
    }

    @Override
    public final Object clone() {
        // Duration is not carried over to the copy.
        return new SpeedData(getTimestamp(), getSensorTimestamp(), speed,
                getDistance(), getSourceType());
    }
}

/*
 * Holds the fields every sensor sample shares: a timestamp, a sensor timestamp, a duration, a
 * distance and a source. Samples are ordered by timestamp alone through compareTimestamp, which
 * both compareTo and ElevationData's equals use.
 */
package com.dradatro.android.sensordata;

import com.dradatro.android.sensor.SensorSource;

/**
 * Abstract class for collecting common fields for different sensor data.
 *
 */
public abstract class SensorData implements Cloneable, Comparable {

    private long timestamp;
    private long sensorTimestamp;
    private int duration;

    private float distance;

    private SensorSource sourceType;

    /**
     * Construct empty SensorData
     */
    public SensorData() {
        // Long.MIN_VALUE and Integer.MIN_VALUE mark an unset timestamp and duration, so an empty
        // sample sorts before any stamped one. Sensor timestamp and distance start at zero and the
        // source at null.
        this.timestamp = Long.MIN_VALUE;
        this.duration = Integer.MIN_VALUE;
    }

    /**
     * Construct SensorData with given parameters
     * 
     * @param timestamp
     * @param sensorTimestamp
     * @param sourceType
     */
    public SensorData(long timestamp, long sensorTimestamp, SensorSource sourceType) {
        // Duration is not set here, so it stays zero, unlike in the empty constructor.
        this.timestamp = timestamp;
        this.sensorTimestamp = sensorTimestamp;
        this.sourceType = sourceType;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final long getSensorTimestamp() {
        return sensorTimestamp;
    }

    public final void setSensorTimestamp(long sensorTimestamp) {
        this.sensorTimestamp = sensorTimestamp;
    }

    public final int compareTimestamp(SensorData object) {
        // Returns -1, 0 or 1; for example, 5 against 9 gives -1. object must not be null.
        return Long.valueOf(timestamp).compareTo(Long.valueOf(object.timestamp));
    }

    public final SensorSource getSourceType() {
        return sourceType;
    }

    public final void setSourceType(SensorSource sourceType) {
        this.sourceType = sourceType;
    }

    public final float getDistance() {
        return distance;
    }

    public final void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow field copy from Object.clone; because SensorData implements Cloneable, it does
        // not throw here.
        return super.clone();
    }

    @Override
    public String toString() {
        return "SensorData [timestamp=" + timestamp + ", sensorTimestamp=" + sensorTimestamp
                + ", duration=" + duration + ", distance=" + distance + ", sourceType=" + sourceType+ "]";
    }

    @Override
    public int compareTo(Object another) {
        // another must be a SensorData, or the cast throws ClassCastException.
        return compareTimestamp((SensorData)another);
    }
}

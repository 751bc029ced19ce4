package com.dradatro.android.sensordata;

import com.dradatro.android.sensor.SensorSource;

/**
 * Sensor data set which contains elevation only, means z-component of sensor-data
 * is stored
 */
public final class ElevationData extends SensorData {

    private int elevation;
    private int elevationRange;
    private short elevationGain;
    private short elevationLoss;

    /**
     * Construct empty ElevationData object
     */
    public ElevationData() {
        super();
        // Integer.MIN_VALUE marks an elevation that was never set.
        elevation = Integer.MIN_VALUE;
    }

    /**
     * Construct ElevationData object with given parameters
     * 
     * @param timestamp
     * @param sensorTimestamp
     * @param elevation
     * @param elevationRange
     * @param sourceType
     */
    private ElevationData(long timestamp, long sensorTimestamp, int elevation, int elevationRange, SensorSource sourceType) {
        super(timestamp, sensorTimestamp, sourceType);
        this.elevation = elevation;
        this.elevationRange = elevationRange;
    }

    public final void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public final int getElevation() {
        return elevation;
    }

    public final int getElevationRange() {
        return elevationRange;
    }

    @Override
    public final boolean equals(Object elevationData) {
        // Equality looks only at the timestamp; a non-ElevationData argument throws
        // ClassCastException and null throws NullPointerException.
        return compareTimestamp((ElevationData)elevationData) == 0;
    }

    @Override
    public final String toString() {
        return "elevation: " + elevation + ", elevationGain: " + elevationGain +
                ", elevationLoss: " + elevationLoss +
                ", distance: " + getDistance() + " " + super.toString();
    }

    @Override
    public final int hashCode() {
        long timestamp = getTimestamp();
        return (int) (timestamp ^ (timestamp >>> 32));
    }

    @Override
    public final Object clone() {
        // The copy keeps timestamps, elevation, range, source, gain and loss but resets distance
        // and duration.
        ElevationData clone = new ElevationData(getTimestamp(), getSensorTimestamp(), elevation,
                elevationRange, getSourceType());
        clone.elevationGain = elevationGain;
        clone.elevationLoss = elevationLoss;
        return clone;
    }
}

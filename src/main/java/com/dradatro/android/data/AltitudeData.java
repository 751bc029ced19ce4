package com.dradatro.android.data;

import com.dradatro.android.sensor.SensorType.Source;

/**
 * Altitude sample with its delta and accumulated elevation gain and loss as shorts.
 */
public class AltitudeData extends SensorData {
	private int altitude;
	private int altitudeDelta;
	private short elevationGain, elevationLoss;


	/**
	 * Creates a new AltitudeData. Sets altitude to {@link Integer#MIN_VALUE}
	 */
	public AltitudeData() {
		// Integer.MIN_VALUE marks an altitude that has not been set.
		altitude = Integer.MIN_VALUE;
	}

	/**
	 * Create {@link AltitudeData} with given altitude and timestamp.<br>
	 * As source type GPS will be used.
	 * 
	 * @param p_timestamp
	 *            The timestamp.
	 * @param p_sensorTimestamp
	 *            The sensor timestamp.
	 * @param p_altitude
	 *            The altitude value.
	 */
	public AltitudeData(long p_timestamp, long p_sensorTimestamp, int p_altitude) {
		// Delta defaults to 0 and the source to GPS altitude.
		this(p_timestamp, p_sensorTimestamp, p_altitude, 0, Source.ALTITUDE_GPS);
	}

	/**
	 * Create {@link AltitudeData} with given altitude, timestamp, altitude
	 * delta and source type.
	 * 
	 * @param p_timestamp
	 *            The timestamp.
	 * @param p_sensorTimestamp
	 *            The sensor timestamp.
	 * @param p_altitude
	 *            The altitude value.
	 * @param p_altitudeDelta
	 *            Delta to last altitude value.
	 */
	public AltitudeData(long p_timestamp, long p_sensorTimestamp, int p_altitude, int p_altitudeDelta, Source p_sourceType) {
		super(p_timestamp, p_sensorTimestamp, p_sourceType);
		altitude = p_altitude;
		altitudeDelta = p_altitudeDelta;
	}

	public void setAltitude(int p_altitude) {
		altitude = p_altitude;
	}

	public int getAltitude() {
		return altitude;
	}
	
	public int getAltitudeDelta(){
		return altitudeDelta;
	}
	
	public void setAltitudeDelta(int altitudeDelta) {
		this.altitudeDelta = altitudeDelta;
	}

	public short getElevationGain() {
		return elevationGain;
	}

	public void setElevationGain(short p_altitudeGain) {
		elevationGain = p_altitudeGain;
	}

	public short getElevationLoss() {
		return elevationLoss;
	}

	public void setElevationLoss(short p_altitudeLoss) {
		elevationLoss = p_altitudeLoss;
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality compares only timestamps through compareTo, and casting a non-AltitudeData
		// argument throws ClassCastException instead of returning false.
		return this.compareTo((AltitudeData) o) == 0;
	}

	/**
	 * Ids matching none of the three altitude sources leave the current source type unchanged.
	 */
	public void setSourceType(short p_sourceType) {
		if (p_sourceType == Source.ALTITUDE_GPS.getId()) {
			setSourceType(Source.ALTITUDE_GPS);
		} else if (p_sourceType == Source.ALTITUDE_ONLINE.getId()) {
			setSourceType(Source.ALTITUDE_ONLINE);
		} else if (p_sourceType == Source.ALTITUDE_CANYON20.getId()) {
			setSourceType(Source.ALTITUDE_CANYON20);
		}
	}
	
	public int getSourceTypeInt() {
		// Returns -1 when no source type is set.
		return (getSourceType() == null) ? -1 : getSourceType().getId();
	}

	@Override
	public String toString() {
		String str = "elevation: " + altitude + ", elevationGain: " + elevationGain + ", elevationLoss: " + elevationLoss + ", distance: " + getDistance();
		str += " " + super.toString();

		return str;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		long timestamp = getTimestamp();
		return (int) (timestamp ^ (timestamp >>> 32));
	}

	/* (non-Javadoc)
	 * @see com.dradatro.android.data.SensorData#clone()
	 */
	@Override
	public Object clone() {
		// Elevation gain and loss are carried into the clone.
		AltitudeData clone = new AltitudeData(getTimestamp(), getSensorTimestamp(), altitude, altitudeDelta, getSourceType());
		clone.elevationGain = elevationGain;
		clone.elevationLoss = elevationLoss;
		return clone;
	}
}

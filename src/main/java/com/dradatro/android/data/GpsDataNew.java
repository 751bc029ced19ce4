/*
 * One GPS sample for a session, built on GpsCoordinate. It adds accuracy, run time, distance, a
 * system timestamp and a fix timestamp, speed, elevation gain and loss, and the internal session
 * id. The Location constructor turns an Android fix into these fields, and createLocation turns a
 * sample back into a Location. Speed is converted between m/s and km/h in both directions. equals
 * and hashCode look only at the position and altitude.
 */
package com.dradatro.android.data;

import android.location.Location;
import android.location.LocationManager;

public class GpsDataNew extends GpsCoordinate {

	private static final long serialVersionUID = 4756773791126500357L;

	private int accuracy;

	private int runTime;

	private float distance;

	private long systemTimestamp;

	private long locationTimestamp;

	/**
	 * Held in km/h: the Location constructor multiplies m/s by 3.6 and createLocation divides by
	 * 3.6, so 5 m/s is stored as 18.
	 */
	private float speed;

	private int elevationGain;

	private int elevationLoss;

	private long internalSessionId;

	public GpsDataNew() {
	}

	/**
	 * Narrows latitude and longitude from double to float and truncates altitude and accuracy to
	 * int, so precision is lost. For example, an accuracy of 7.9 m becomes 7. The int distance is
	 * widened to float.
	 */
	public GpsDataNew(Location location, int runTime, int distance, long systemTimestamp, int elevationGain, int elevationLoss, long internalSessionId) {
		this(
				((float) location.getLongitude()), 
				((float) location.getLatitude()), 
				(int) location.getAltitude(), 
				(int) location.getAccuracy(), 
				runTime, 
				distance, 
				systemTimestamp, 
				location.getTime(), 
				(location.getSpeed() * 3.6f),
				elevationGain,
				elevationLoss,
				internalSessionId); //m/s -> km/h
	}


	/**
	 * GpsCoordinate's no-argument constructor runs implicitly, so the coordinates come from it,
	 * while accuracy and speed stay 0.
	 */
	public GpsDataNew(int runTime, float distance, long systemTimestamp, long locationTimestamp, int elevationGain, int elevationLoss, long internalSessionId) {
		setRunTime(runTime);
		setDistance(distance);
		setSystemTimestamp(systemTimestamp);
		this.locationTimestamp = locationTimestamp;
		setElevationGain(elevationGain);
		setElevationLoss(elevationLoss);
		setInternalSessionId(internalSessionId);
	}


	public GpsDataNew(float longitude, float latitude, int altitude, int accuracy, int runTime, float distance, long systemTimestamp, long locationTimestamp, float speed, int elevationGain, int elevationLoss, long internalSessionId) {
		super(longitude, latitude, altitude);
		this.accuracy = accuracy;
		this.runTime = runTime;
		this.distance = distance;
		this.systemTimestamp = systemTimestamp;
		this.locationTimestamp = locationTimestamp;
		this.speed = speed;
		this.elevationGain = elevationGain;
		this.elevationLoss = elevationLoss;
		this.internalSessionId = internalSessionId;
	}

	/**
	 * Returns this same object rather than a copy, so any change made through the result changes
	 * this sample.
	 */
	public GpsCoordinate getGpsCoordinate() {
		return this;
	}


	public int getRunTime() {
		return runTime;
	}


	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}


	public float getDistance() {
		return distance;
	}


	public void setDistance(float distance) {
		this.distance = distance;
	}


	public long getSystemTimestamp() {
		return systemTimestamp;
	}


	public void setSystemTimestamp(long systemTimestamp) {
		this.systemTimestamp = systemTimestamp;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	public int getElevationGain() {
		return elevationGain;
	}

	public void setElevationGain(int elevationGain) {
		this.elevationGain = elevationGain;
	}

	public int getElevationLoss() {
		return elevationLoss;
	}

	public void setElevationLoss(int elevationLoss) {
		this.elevationLoss = elevationLoss;
	}



	@Override
	public String toString() {
		return  systemTimestamp + ": " + 
				longitude + "/" + latitude + "," + altitude + "," + accuracy + "," + speed + " m/s, " + 
				runTime + "," + distance + "," + elevationGain + "/" + elevationLoss + ", " + internalSessionId;
	}

	public void setInternalSessionId(long internalSessionId) {
		this.internalSessionId = internalSessionId;
	}

	public long getInternalSessionId() {
		return internalSessionId;
	}

	/**
	 * o must be a GpsDataNew. Only longitude, latitude and altitude are compared, so two samples
	 * at the same point and height are equal whatever their times, distances or sessions.
	 */
	@Override
	public boolean equals(Object o) {
		GpsDataNew gdn = (GpsDataNew) o;
		return  (longitude == gdn.getLongitude()) && 
				(latitude == gdn.getLatitude()) && 
				(altitude == gdn.getAltitude());
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Combines the same three fields that equals compares, so equal samples get equal hashes:
		// 31 * (31 * bits(lon) + bits(lat)) + altitude.
		return 31 * (31 * Float.floatToIntBits(longitude) + Float.floatToIntBits(latitude)) + altitude;
	}

	public long getLocationTimestamp() {
		return locationTimestamp;
	}


	public void setLocationTimestamp(long locationTimestamp) {
		this.locationTimestamp = locationTimestamp;
	}
	
	
	/**
	 * Returns null for null input; speed is converted from km/h back to m/s.
	 */
	public static Location createLocation(GpsDataNew p_gpsData) {
		Location retVal = null;
		
		if (p_gpsData != null) {
			// The provider is always GPS_PROVIDER whatever produced the sample, and fields such as
			// bearing are left unset.
			retVal = new Location(LocationManager.GPS_PROVIDER);
			retVal.setAccuracy(p_gpsData.getAccuracy());
			retVal.setAltitude(p_gpsData.getAltitude());
			retVal.setLatitude(p_gpsData.getLatitude());
			retVal.setLongitude(p_gpsData.getLongitude());
			retVal.setSpeed(p_gpsData.getSpeed() / 3.6f); //km/h -> m/s
			// The fix time comes from locationTimestamp, not systemTimestamp.
			retVal.setTime(p_gpsData.getLocationTimestamp());
		}
		
		return retVal;
	}
}

/*
 * A position value whose public API has only getters, though subclasses can change the protected
 * fields. It implements Serializable, so it can be written out as a whole.
 */
package com.dradatro.android.data;

import java.io.Serializable;

/**
 * A position as longitude, latitude and altitude in whole metres.
 */
public class GpsCoordinate implements Serializable {

	private static final long serialVersionUID = 1L;

	protected float longitude;
	protected float latitude;
	protected int altitude;

	/**
	 * Leaves longitude, latitude and altitude all at 0.
	 */
	public GpsCoordinate() {
	}

	public GpsCoordinate(float longitude, float latitude, int altitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
	}

	public float getLongitude() {
		return longitude;
	}

	public float getLatitude() {
		return latitude;
	}

	public int getAltitude() {
		return altitude;
	}
}

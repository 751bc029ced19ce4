package com.dradatro.android.data;

import android.location.Location;

import com.dradatro.android.sensor.SensorType.Source;

public class LocationData extends SensorData {
	private Location location;

	public LocationData() {
	}

	/**
	 * Creates a new LocationData
	 * 
	 * @param p_systemTimestamp
	 *            The system timestamp
	 * @param p_location
	 *            The location to be wrapped by this object
	 * @param p_sourceType
	 *            The source type of the location
	 */
	public LocationData(long p_systemTimestamp, Location p_location, Source p_sourceType) {
		// The sensor timestamp is taken from the location fix time; a null location throws here.
		super(p_systemTimestamp, p_location.getTime(), p_sourceType);
		location = p_location;
	}
	
	/**
	 * Creates a new LocationData
	 * 
	 * @param p_gdn
	 *            GpsDataNew to create the data out of.
	 * @param p_sourceType
	 *            The source type of the location
	 */
	public LocationData(GpsDataNew p_gdn, Source p_sourceType) {
		super(p_gdn.getSystemTimestamp(), p_gdn.getLocationTimestamp(), p_sourceType);
		location = GpsDataNew.createLocation(p_gdn);
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location p_location) {
		location = p_location;
	}

	@Override
	public boolean equals(Object p_o) {
		boolean retVal = false;
		
		// The null check is redundant with instanceof, which is already false for null.
		if (p_o != null && p_o instanceof LocationData) {
			LocationData otherLocation = (LocationData) p_o;
			boolean equalCoordinates = getLocation() != null && otherLocation.getLocation() != null &&
					getLocation().getLatitude() == otherLocation.getLocation().getLatitude() && 
					getLocation().getLongitude() == otherLocation.getLocation().getLongitude();
			// Matching timestamps or matching coordinates alone suffice, so two records can be
			// equal without either both matching.
			retVal = getTimestamp() == otherLocation.getTimestamp() || equalCoordinates;
		}
		
		return retVal;
	}

	@Override
	public int hashCode() {
		// Equality may rest on the timestamp alone or on the coordinates alone, so no single
		// field can feed the hash without splitting equal entries.
		return 0;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The shallow super copy is discarded; it only triggers the Cloneable check.
		super.clone();
		LocationData retVal = new LocationData();
		retVal.setDistance(getDistance());
		retVal.setDuration(getDuration());
		retVal.setSensorTimestamp(getSensorTimestamp());
		retVal.setTimestamp(getTimestamp());
		retVal.setSourceType(getSourceType());
		Location currentLastLocation = getLocation();
		if (currentLastLocation != null) {
			// CREATE A NEW LOCATION OBJECT OUT OF THE CURRENT LOCATION TO BE COPIED INTO THE CLONE
			Location clonedLocation = new Location(currentLastLocation.getProvider());
			clonedLocation.setAccuracy(currentLastLocation.getAccuracy());
			clonedLocation.setAltitude(currentLastLocation.getAltitude());
			clonedLocation.setBearing(currentLastLocation.getBearing());
			clonedLocation.setLatitude(currentLastLocation.getLatitude());
			clonedLocation.setLongitude(currentLastLocation.getLongitude());
			clonedLocation.setSpeed(currentLastLocation.getSpeed());
			clonedLocation.setTime(currentLastLocation.getTime());
			retVal.setLocation(clonedLocation);
		}
		return retVal;
	}
	
	public LocationData getClone() {
		LocationData retVal = null;
		try {
			// Returns null if cloning fails, so callers must handle a null result.
			retVal = (LocationData) clone();
		} catch (CloneNotSupportedException cnse) {
			cnse.printStackTrace();
		}
		return retVal;
	}
}

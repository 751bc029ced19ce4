/*
 * Wraps an Android Location as a SensorData sample, taking the sensor timestamp from the fix's
 * time. Equality is loose: two samples match when their timestamps agree or their coordinates
 * agree, and hashCode stays constant to fit that. clone builds a fresh instance with its own
 * Location built from selected fields, and copy exposes it publicly, returning null only if
 * cloning throws.
 */
package com.dradatro.android.sensordata;

import android.location.Location;

import com.dradatro.android.sensor.SensorSource;

public final class LocationData extends SensorData {

    private Location location;

    /**
     * Leaves location null and the base fields at SensorData's empty-sample values.
     */
    public LocationData() {

    }

    /**
     * location must be non-null, since its time is read before it is stored.
     */
    public LocationData(long timestamp, Location location, SensorSource sourceType) {
        super(timestamp, location.getTime(), sourceType);
        this.location = location;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public final boolean equals(Object locationData) {
        boolean ret = false;
        if (locationData != null && locationData instanceof LocationData) {
            boolean latlongEqual = false;
            // Without a location on either side only the timestamps can match.
            if (this.location != null && ((LocationData)locationData).location != null &&
                    this.location.getLatitude() == ((LocationData)locationData).location.getLatitude() &&
                    this.location.getLongitude() == ((LocationData)locationData).location.getLongitude()) {
                latlongEqual = true;
            }

            // Example: samples stamped 1000 and 2000 at the same latitude and longitude are equal,
            // and so are two samples stamped 1000 at different places.
            ret = getTimestamp() == ((LocationData)locationData).getTimestamp() || latlongEqual;
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        // Equality may rest on the timestamp alone or on the coordinates alone, so no single
        // field can feed the hash without splitting equal entries.
        return 0;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        super.clone();
        // Builds a new instance through setters, so the copy gets its own Location instead of
        // sharing this one.
        LocationData locationData = new LocationData();
        locationData.setDistance(getDistance());
        locationData.setDuration(getDuration());
        locationData.setSensorTimestamp(getSensorTimestamp());
        locationData.setTimestamp(getTimestamp());
        locationData.setSourceType(getSourceType());
        
        if (location != null) {
        	// Only provider, accuracy, altitude, bearing, coordinates, speed and time are carried
        	// over; other Location data is not.
        	Location loc = new Location(location.getProvider());
        	loc.setAccuracy(location.getAccuracy());
        	loc.setAltitude(location.getAltitude());
        	loc.setBearing(location.getBearing());
        	loc.setLatitude(location.getLatitude());
        	loc.setLongitude(location.getLongitude());
        	loc.setSpeed(location.getSpeed());
        	loc.setTime(location.getTime());
        	locationData.setLocation(loc);
        }
        
        return locationData;
    }
    
    public final LocationData copy() {
    	LocationData data;
		try {
			data = (LocationData) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			data = null;
		}
    	
    	return data;
    }
}

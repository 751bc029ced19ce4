package com.dradatro.android.sensor.filter;

import android.location.Location;
import android.util.Log;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.sensor.SensorFilter;
import com.dradatro.android.sensordata.LocationData;
import com.dradatro.android.sensordata.SensorData;

/**
 * android filter checks if a position will reach the needed quality level by checking the speed and acceleration
 * 
 */
public final class SpeedFilter extends SensorFilter {
	/**
	 * possible speed for current sport type
	 */
	private float maxSpeed = 30f;

	/**
	 * possible acceleration for current sport type
	 */
	private float maxAcceleration = 5f;

	/**
	 * last added position
	 */
	private LocationData lastPosition;
	private float lastSpeed = Float.NaN; // there is no speed available

	@Override
	public final SensorData apply(SensorData sensorData) {
		final LocationData locationData = (LocationData) sensorData;
		if (locationData == null || locationData.getLocation() == null) {
			return null;
		}

		final Location location = locationData.getLocation();
		final float gpsAccuracy = location.getAccuracy();
		// Fixes less accurate than the configured threshold are dropped.
		if (gpsAccuracy > ApplicationStatus.getInstance().getProjectConfiguration().getAccuracyThreshold()) {
			return null;
		}

		if (lastPosition != null) {
			// check timestamp
			// there are possibile duplication of locations with different timetamps, because after a sensor restart the sensor gives a location in a short time interval
			// so we ignore locations, which are the same as the last location in lastPosition
			if (lastPosition.equals(locationData) || lastPosition.getLocation().getTime() >= location.getTime()) {
				return null;
			}

			// estimate speed
			float distance = locationData.getLocation().distanceTo(lastPosition.getLocation());
			long timediff = location.getTime() - lastPosition.getLocation().getTime();
			// The distance is truncated to whole metres before the km/h calculation.
			float speed = WorkoutCalculator.speedKmh((long) distance, timediff);

			Log.w(tag, "calculated speed = " + speed + ", valid speed = " + maxSpeed + " distance = " + distance + " duration =" + timediff);

			// speed filter
			if (speed > maxSpeed) {
				Log.w(tag, "Position dismissed - to fast for current sport type");
				return null;
			}


			// check acceleration
			if (!Float.isNaN(lastSpeed)) {
				// km/h is turned to m/s by dividing by 3.6 and time to seconds, giving m/s^2; e.g.
				// 36 to 18 km/h over 2 s is -2.5 m/s^2, and abs() rejects braking as well as
				// speeding up.
				float acceleration = ((speed - lastSpeed) / 3.6f) / (timediff / 1000f);
				Log.w(tag, "Acceleration = " + acceleration + " allowed = " + maxAcceleration);

				// acceleration. abs() in order to dectect speed differences 
				if (Math.abs(acceleration) > maxAcceleration) {
					Log.w(tag, "Position dismissed - to much acceleration");
					return null;
				}
			}
			// Only speeds of fixes that pass both checks become the reference for the next
			// acceleration.
			lastSpeed = speed;


			// position valid
			Log.w(tag, "Position valid - works for current sport type");
		}
		// A copy is stored so later changes to the delivered object do not alter the reference.
		lastPosition = locationData.copy();
		return locationData;
	}

	@Override
	public final void setState(boolean isMeasuring, boolean isGpsEnabled) {
		// lastSpeed is kept across a stop, so the first acceleration check of a new session
		// compares with the old speed.
		if (!isMeasuring) {
			lastPosition = null;
		}

	}
}

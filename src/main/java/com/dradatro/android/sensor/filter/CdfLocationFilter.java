/*
 * Smooths GPS positions. A fix at or above the recent average speed (last 10 s, clamped to 0.8..6)
 * joins a buffer of up to three fixes. A slower fix is instead projected onto the line through the
 * buffer's mean position along its overall direction. Against the previously emitted location, a
 * fix that moved little or is slow is replaced by the previous position with its own time and
 * speed, and after 30 or more such holds the next moving fixes are averaged with it. Positions are
 * compared in the flat projection from toPlanar, and setState rebuilds the buffers and counters
 * but keeps lastLocation.
 */
package com.dradatro.android.sensor.filter;

import android.location.Location;

import com.dradatro.android.sensor.SensorFilter;
import com.dradatro.android.sensordata.LocationData;
import com.dradatro.android.sensordata.SensorData;

import gueei.binding.observables.BooleanObservable;

import java.util.List;
import java.util.Vector;

public final class CdfLocationFilter extends SensorFilter {
    private static double DEG_TO_RAD = 3.141592653589793d / 180d;

	/**
	 * When false, apply returns the input unchanged.
	 */
	private final BooleanObservable enabled;
	private Location lastLocation;
	private List<Location> recentLocations;
	private boolean restartPending;
	private int stallCount;
	private List<SpeedSample> speedSamples;
	private int steadyCount;
	private int recoveryCountdown;

	@Override
	public final SensorData apply(SensorData sensorData) {
		final LocationData locationData = (LocationData) sensorData;
		if (locationData == null || locationData.getLocation() == null) {
			return null;
		}

		if (enabled.get()) {
			Location location = locationData.getLocation();

			if (recentLocations != null && speedSamples != null && location != null) {
				// Works on a copy so the incoming Location is untouched until setLocation below.
				Location filteredLocation = new Location(location);

				//add most recent speed sample to queue and remove old ones
				speedSamples.add(new SpeedSample(this, filteredLocation.getSpeed(), filteredLocation.getTime()));
				// Keeps samples within 10 s of the current fix, measured by fix time.
				while (!speedSamples.isEmpty() &&
					(filteredLocation.getTime() - speedSamples.get(0).getTime() > 1000 * 10)) {
					speedSamples.remove(0);
				}

				//calculate average speed for the last 10 seconds
				double sumSpeed = 0d, avgSpeed;
				for (SpeedSample s : speedSamples) {
					sumSpeed += s.getSpeed();
				}
				// The divisor is at least 1 because the current sample was just added and always
				// lies within the window.
				avgSpeed = sumSpeed / speedSamples.size();
				avgSpeed = avgSpeed >  6d ?  6d : avgSpeed;
				avgSpeed = avgSpeed < 0.8f ? 0.8f : avgSpeed;

				// After a projection, the next fast fix empties the buffer first, so the line is
				// built only from fixes since the last slow phase.
				if (filteredLocation.getSpeed() >= avgSpeed) {
					if (restartPending) {
						recentLocations.clear();
					}
					restartPending = false;
					recentLocations.add(filteredLocation);

					//remove old positions from buffer
					while (recentLocations.size() > 3) {
						recentLocations.remove(0);
					}
				} else {
					if (!recentLocations.isEmpty()) {
						PlanarPoint pp = null;
						PlanarPoint previous = null;

						//calculate average position and direction 
						int n = recentLocations.size();
						// The summed deltas telescope to last minus first buffered point, so the
						// direction is the overall displacement.
						double dx = 0d, dy = 0d, px = 0d, py = 0d; //summed direction, summed position
						for (Location l : recentLocations) {
							pp = toPlanar(l.getLongitude(), l.getLatitude(), null);
							px += pp.getX();
							py += pp.getY();

							if (previous != null) {
								dx += pp.getX() - previous.getX();
								dy += pp.getY() - previous.getY();
							}

							previous = pp;
						}

						if (n > 1) {
							//normalize direction (length = 1)
							double l = 1d / Math.sqrt(dx * dx + dy * dy);
							dx *= l;
							dy *= l;

							//a zero-length direction yields NaN
							if (Double.isNaN(dx)) {
								dx = 0d;
							}
							if (Double.isNaN(dy)) {
								dy = 0d;
							}

							l = 1d / recentLocations.size();
							px *= l;
							py *= l;

							pp = new PlanarPoint();
							toPlanar(filteredLocation.getLongitude(), filteredLocation.getLatitude(), pp);
							// l is the signed distance of the current point along the unit
							// direction from the mean; the result is mean plus l times direction.
							l = (pp.getX() - px) * dx + (pp.getY() - py) * dy;
							
							restartPending = true;

							//project the position onto the average direction line
							Location filtered = new Location("CDFFilter");
							// This factor is about the reciprocal of d in toPlanar, turning planar
							// y back into degrees; longitude also divides by the cosine of the new
							// latitude to undo the x scaling.
							filtered.setLatitude((py + l * dy) * 8.99067936962857e-06);
							filtered.setLongitude((px + l * dx) * 8.99067936962857e-06 / Math.cos(filtered.getLatitude() * (Math.PI / 180)));
							filteredLocation.setLongitude(filtered.getLongitude());
							filteredLocation.setLatitude(filtered.getLatitude());
						} else if (lastLocation != null) {
							//keep the previous bearing while slow
							dx = Math.sin(recentLocations.get(0).getBearing() * DEG_TO_RAD);
							dy = Math.cos(recentLocations.get(0).getBearing() * DEG_TO_RAD);
							filteredLocation.setBearing(lastLocation.getBearing());
						}
					}
				}

				if (lastLocation != null) {
					PlanarPoint pp = new PlanarPoint();
					toPlanar(filteredLocation.getLongitude(), filteredLocation.getLatitude(), pp);
					double px = pp.getX();
					double py = pp.getY();
					toPlanar(lastLocation.getLongitude(), lastLocation.getLatitude(), pp);
					px = px - pp.getX();
					py = py - pp.getY();

					// A squared planar distance below 200 means under about 14.14 units, and
					// avgSpeed at or below 0.8 means the clamped floor was hit.
					if (px * px + py * py < 200d || filteredLocation.getSpeed() < 1f || avgSpeed <= 0.8f || stallCount != 0) {
						//standing still or stalled - keep the previous position
						steadyCount++;
						recoveryCountdown = 5;
						// Time and speed are saved so the held location reports the new fix's time
						// and speed with the old position, bearing, altitude and accuracy.
						long t = filteredLocation.getTime();
						float s = filteredLocation.getSpeed();

						if (lastLocation != null) {
							filteredLocation.setAccuracy(lastLocation.getAccuracy());
							filteredLocation.setAltitude(lastLocation.getAltitude());
							filteredLocation.setBearing(lastLocation.getBearing());
							filteredLocation.setLatitude(lastLocation.getLatitude());
							filteredLocation.setLongitude(lastLocation.getLongitude());
							filteredLocation.setSpeed(lastLocation.getSpeed());
							filteredLocation.setTime(lastLocation.getTime());
						}

						filteredLocation.setTime(t);
						filteredLocation.setSpeed(s);

						if (stallCount != 0) {
							stallCount--;
						}
					} else if (steadyCount >= 30) {
						//moving again after a long stall - average with the previous position
						float b0 = lastLocation.getBearing();
						// Shortest signed bearing difference in -180..180; e.g. b0 350 and new 10
						// give diff 20 and an averaged bearing of 0.
						float diff = ((filteredLocation.getBearing() - b0) % 360f + 540f) % 360f - 180f;
						filteredLocation.setBearing(((b0 + diff / 2f) % 360f + 360f) % 360f);
						filteredLocation.setLatitude((filteredLocation.getLatitude() + lastLocation.getLatitude()) / 2d);
						filteredLocation.setLongitude((filteredLocation.getLongitude() + lastLocation.getLongitude()) / 2d);

						// Counts down from the 5 set by the last hold; at 0, steadyCount is
						// cleared below, so up to five consecutive moving fixes are averaged after
						// a long stall.
						recoveryCountdown--;
					}

					// recoveryCountdown starts at 0, so until the first hold steadyCount is
					// cleared on every fix that has a lastLocation.
					if (recoveryCountdown == 0) {
						steadyCount = 0;
					}
				}

				// The filtered value is remembered even when skipNext passes the raw one on.
				lastLocation = filteredLocation;

				//the first location after a reset is passed on unfiltered
				if (skipNext) {
					skipNext = false;
				} else {
					location = filteredLocation;
				}
			} else {
				location = null;
			}

			locationData.setLocation(location);
		}

		return locationData;
	}
	
	private boolean skipNext;

	public CdfLocationFilter() {
		enabled = new BooleanObservable(true);
		lastLocation = null;
		restartPending = true;
		stallCount = 0;
		steadyCount = 0;
		recoveryCountdown = 0;
		reset();
		skipNext = true;
	}

	/**
	 * Leaves lastLocation intact, so hold and averaging comparisons continue across a restart.
	 */
	private void reset() {
		recentLocations = new Vector<Location>();
		speedSamples = new Vector<SpeedSample>();
		stallCount = 0;
		steadyCount = 0;
		recoveryCountdown = 0;
		restartPending = true;
	}

	/**
	 * Equirectangular projection: y is d times latitude, and x is d times longitude scaled by
	 * cos(latitude). Latitude is clamped to ±85 so the cosine stays away from zero. A null
	 * planarPoint gets a new instance; otherwise the given one is filled and returned.
	 */
	private static PlanarPoint toPlanar(double longitude, double latitude, PlanarPoint planarPoint) {
		double d = 111226.29991434248,
			maxLatitude = 85d;

		if (planarPoint == null) {
			planarPoint = new PlanarPoint();
		}

		if (Math.abs(latitude) > maxLatitude) {
			latitude = (latitude < 0) ? -maxLatitude : maxLatitude;
		}
		
		
		planarPoint.setY(d * latitude);
		planarPoint.setX(Math.cos(latitude * (Math.PI / 180)) * (d * longitude));

		return planarPoint;
	}
	
	@Override
	public final void setState(boolean isMeasuring, boolean isGpsEnabled) {
		// Every state change rebuilds the buffers; the raw pass-through is armed when measuring
		// stops or GPS is enabled.
		if (!isMeasuring || isGpsEnabled) {
			skipNext = true;	
		}		
		
		reset();
	}
}

/*
 * Corrects and forwards altitude readings from two sources, a GPS feed and an online feed,
 * depending on which one the inherited source field marks as current. Online readings update a
 * three-slot window of deltas, and GPS readings have the window's average delta subtracted before
 * anything else. While the online source is current, corrected GPS readings are buffered. Once GPS
 * is current again, they are flushed in timestamp order ahead of the new reading. Every forwarded
 * value passes through applyFilters and is published asynchronously via EventManager.
 */
package com.dradatro.android.sensor.altitude;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.AltitudeEvent;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.SensorEvent;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.ElevationData;

import java.util.ArrayList;
import java.util.List;

public final class AltitudeSensor extends SensorController {
	private int windowIndex;
	/**
	 * Ring of the last three deltas, written at windowIndex; a zero slot counts as empty in
	 * getAverageDelta.
	 */
	private int gpsAltitudeWindow[]; // remembers altitude for correction
	private ElevationData lastOnlineAltitude = null;
	/**
	 * Holds at most 60 GPS readings, dropping the oldest first.
	 */
	private List<ElevationData> pendingAltitudes; // collects altitudes to fix delay from online altitude

	public AltitudeSensor() {
		super(SensorType.ALTITUDE, ProcessedSensorEvent.class);
		gpsAltitudeWindow = new int[3];
		pendingAltitudes = new ArrayList<ElevationData>();
	}

	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}

	@Override
	protected final long processEvent(SensorEvent event, SensorSource eventSource, SensorType sensorType) {
		long returnValue = -1;
		final AltitudeEvent altitudeEvent = (AltitudeEvent) event;
		switch (eventSource) {
			case ALTITUDE_ONLINE:
				returnValue = processOnlineAltitude(altitudeEvent, eventSource, sensorType);
				break;
			case ALTITUDE_GPS:
				//altitude from gps as sensor data
				ElevationData receivedAltitude = altitudeEvent.getAltitudeData();
				int originalAltitude = receivedAltitude.getElevation();
				// Correction happens before buffering, so a buffered reading carries the delta in
				// force when it arrived, not the one at flush time.
				receivedAltitude.setElevation(originalAltitude - getAverageDelta());
				AppLogger.verbose("altitude", "original gps value: " + originalAltitude + " corrected value: " + receivedAltitude.getElevation() + " delta: "
					+ getAverageDelta());

				returnValue = lastDeliveryTimestamp;
				switch (source) {
					case ALTITUDE_ONLINE:
						// Entries are appended, so index 0 is always the oldest.
						if (pendingAltitudes.size() == 60) {
							pendingAltitudes.remove(0);
						}
						pendingAltitudes.add(receivedAltitude);
						break;
					case ALTITUDE_GPS:
						//send pending altitudes to application first
						if (pendingAltitudes != null && pendingAltitudes.size() > 0) {
							ArrayList<ElevationData> processedList = new ArrayList<ElevationData>();
							long timestamp = lastDeliveryTimestamp;
							for (ElevationData data : pendingAltitudes) {
								// Only entries newer than the last delivery and than the
								// previously accepted entry are sent, so out-of-order or already
								// delivered readings are dropped; e.g. last delivery 100 and
								// timestamps 90, 110, 105, 120 yield 110 and 120.
								if (timestamp < data.getTimestamp()) {
									processedList.add((ElevationData) applyFilters(data));
									timestamp = data.getTimestamp();
								}
							}
							// The buffer is cleared and the list event fired even when no entry
							// passed the timestamp check.
							pendingAltitudes.clear();
							EventManager.getInstance().fireAsync(
								new ProcessedSensorEvent<ElevationData>(SensorSource.ALTITUDE_GPS, SensorType.ALTITUDE, processedList, 3));
						}

						//send altitude from gps
						ElevationData processedGpsAltitude = (ElevationData) applyFilters(receivedAltitude);
						ProcessedSensorEvent<ElevationData> sensorEvent = new ProcessedSensorEvent<ElevationData>(eventSource, sensorType, processedGpsAltitude, 3,
							true);
						EventManager.getInstance().fireAsync(sensorEvent);
						returnValue = processedGpsAltitude.getTimestamp();
						break;
				}
				break;
			default:
				break;
		}
		return returnValue;
	}

	/**
	 * retrieves events from online altitudeSesnor and starts processing for these events
	 */
	private long processOnlineAltitude(AltitudeEvent event, SensorSource eventSource, SensorType sensorType) {
		ElevationData originalAltitude;
		ArrayList<ElevationData> processedList;
		long timestamp = lastDeliveryTimestamp;
		AppLogger.info("dradatro", "onOnlineAltitudeReceived, currentSource: " + source);
		switch (source) {
			case ALTITUDE_ONLINE:
				if (event.isListMode()) {
					processedList = new ArrayList<ElevationData>();
					for (final ElevationData elevationData : (List<ElevationData>) event.getDataList()) {
						originalAltitude = correctAltitude(elevationData);
						timestamp = originalAltitude.getTimestamp();
						processedList.add(originalAltitude);
						lastOnlineAltitude = originalAltitude;
					}

					EventManager.getInstance().fireAsync(new ProcessedSensorEvent<ElevationData>(event, processedList));
				} else {
					originalAltitude = event.getAltitudeData();
					originalAltitude = correctAltitude(originalAltitude);
					timestamp = originalAltitude.getTimestamp();
					ProcessedSensorEvent<ElevationData> sensorEvent = new ProcessedSensorEvent<ElevationData>(eventSource, sensorType, originalAltitude,
						3, true);
					EventManager.getInstance().fireAsync(sensorEvent);
					lastOnlineAltitude = originalAltitude;
				}
				break;
			default:
				break;
		}
		return timestamp;
	}

	/**
	 * records the delta of the given online altitude in the correction window and applies the filters
	 */
	private ElevationData correctAltitude(ElevationData elevationData) {
		// The window stores the elevation range, recorded only when elevation plus range is
		// positive; e.g. elevation 400 and range 20 give 420, so 20 goes into the current slot.
		int altitude = elevationData.getElevation() + elevationData.getElevationRange();
		if (altitude > 0) {

			int originalAltitude = elevationData.getElevationRange();
			gpsAltitudeWindow[windowIndex] = originalAltitude;
			// Cycles windowIndex through 0, 1, 2 so the newest delta overwrites the oldest.
			if (windowIndex == 2) {
				windowIndex = 0;
			} else {
				windowIndex++;
			}
		}
		// Drops an equal reading from the GPS buffer so it is not delivered a second time at
		// flush.
		pendingAltitudes.remove(elevationData);
		AppLogger.verbose("altitude", "gps altitude: " + altitude + " corrected altitude: " + elevationData.getElevation() + " avgDelta: " + getAverageDelta());
		elevationData = (ElevationData) applyFilters(elevationData);
		return elevationData;

	}

	/**
	 * calculates the average of the non-zero deltas among the last 3 recorded
	 */
	private int getAverageDelta() {
		int average = 0;
		int counter = 0;
		for (int index = 0; index < 3; index++) {
			if (gpsAltitudeWindow[index] != 0) {
				average += gpsAltitudeWindow[index];
				counter++;
			}
		}
		// Integer division truncates toward zero; e.g. slots 20, 0, -7 give 13 / 2 = 6. An
		// all-empty window gives 0, leaving GPS values uncorrected.
		return (counter > 0) ? average / counter : 0;
	}

	@Override
	public final List<SensorSource> getSources() {
		// A new list is built on each call, with GPS first.
		final List<SensorSource> availableSources = new ArrayList<SensorSource>();
		availableSources.add(SensorSource.ALTITUDE_GPS);
		availableSources.add(SensorSource.ALTITUDE_ONLINE);
		return availableSources;
	}

	@Override
	public final void reset() {
		super.reset();
		// Correction state survives resets during a measurement and is cleared only when not
		// measuring.
		if (!measuring) {
			for (int index = 0; index < gpsAltitudeWindow.length; index++) {
				gpsAltitudeWindow[index] = 0;
			}
			pendingAltitudes.clear();
			windowIndex = 0;
		}
	}

}

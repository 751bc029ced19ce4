/*
 * Splits a session's distance and duration across six step-frequency zones. updateZones takes the
 * zone bounds from settings. addSample gives each delta between consecutive samples to the zone of
 * the newer sample's frequency. finalizeStatistics then adds the span before the first sample and
 * the span after the last. Call order: construct, with settings or followed by updateZones;
 * addSample for each sample in time order; finalizeStatistics once, because a second call adds
 * both end spans again.
 */
package com.dradatro.android.pedometer.statistics;

import at.dradatro.server.comm.resources.data.sportsession.part.Zone;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.viewmodel.StepFrequencyZoneSettingsViewModel;
import com.dradatro.android.sensordata.StepData;

/**
 * Provides step frequency zone calculation.
 *
 */
public final class StepFrequencyZoneStatistics {

	/**
	 * belowZone serves FrequencyZone.Nothing, and zone1 through zone5 serve SlowWalking through
	 * FastRunning, as zoneFor maps them.
	 */
	private Zone belowZone;
	private Zone zone1;
	private Zone zone2;
	private Zone zone3;
	private Zone zone4;
	private Zone zone5;

	/**
	 * These hold the latest sample's cumulative values and are overwritten, not summed.
	 */
	private float distance = 0.0f;
	private int duration = 0;

	/**
	 * lastSample is the base for the next delta; beginSample keeps the first sample for
	 * finalizeStatistics.
	 */
	private StepData lastSample;
	private StepData beginSample;
	
	/**
	 * All bounds start at 0, so until updateZones runs, every frequency of 0 or more classifies as
	 * FastRunning.
	 */
	public StepFrequencyZoneStatistics() {
		this.belowZone = createZone("belowZone1");
		this.zone1 = createZone("zone1");
		this.zone2 = createZone("zone2");
		this.zone3 = createZone("zone3");
		this.zone4 = createZone("zone4");
		this.zone5 = createZone("zone5");
	}
	
	public StepFrequencyZoneStatistics(StepFrequencyZoneSettingsViewModel settings) {
		this();
		updateZones(settings);
	}

	private static Zone createZone(String name) {
		Zone result = new Zone();
		result.setDistance(0);
		result.setDuration(0);
		result.setMax(0f);
		result.setMin(0f);
		result.setName(name);
		return result;
	}
	
	/**
	 * @return the belowZone
	 */
	public final Zone getBelowZone() {
		return belowZone;
	}

	/**
	 * @param belowZone the belowZone to set
	 */
	public final void setBelowZone(Zone belowZone) {
		this.belowZone = belowZone;
	}

	/**
	 * @return the zone1
	 */
	public final Zone getZone1() {
		return zone1;
	}

	/**
	 * @param zone1 the zone1 to set
	 */
	public final void setZone1(Zone zone1) {
		this.zone1 = zone1;
	}

	/**
	 * @return the zone2
	 */
	public final Zone getZone2() {
		return zone2;
	}

	/**
	 * @param zone2 the zone2 to set
	 */
	public final void setZone2(Zone zone2) {
		this.zone2 = zone2;
	}

	/**
	 * @return the zone3
	 */
	public final Zone getZone3() {
		return zone3;
	}

	/**
	 * @param zone3 the zone3 to set
	 */
	public final void setZone3(Zone zone3) {
		this.zone3 = zone3;
	}

	/**
	 * @return the zone4
	 */
	public final Zone getZone4() {
		return zone4;
	}

	/**
	 * @param zone4 the zone4 to set
	 */
	public final void setZone4(Zone zone4) {
		this.zone4 = zone4;
	}

	/**
	 * @return the zone5
	 */
	public final Zone getZone5() {
		return zone5;
	}

	/**
	 * @param zone5 the zone5 to set
	 */
	public final void setZone5(Zone zone5) {
		this.zone5 = zone5;
	}

	public final void setDistance(float distance) {
		this.distance = distance;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}


	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("distance: ");
		return 
		sb.append(distance).
		append(", duration: ").append(duration).
		append(", ").append(belowZone).
		append(", ").append(zone1).
		append(", ").append(zone2).
		append(", ").append(zone3).
		append(", ").append(zone4).
		append(", ").append(zone5).toString();
	}

	/**
	 * @return the duration
	 */
	public final long getDuration() {
		return duration;
	}
	

    /**
     * Each zone's max is the next level minus 1, giving contiguous integer ranges if the levels
     * increase. For example, levels 60/90/120/150 give zone1 2–59, zone2 60–89, zone3 90–119,
     * zone4 120–149 and zone5 150–240, with belowZone at 0–1.
     */
    public final void updateZones(StepFrequencyZoneSettingsViewModel settings) {
		this.belowZone.setMin(0f);
		this.belowZone.setMax(1.f);

		this.zone1.setMin(2f);
		this.zone1.setMax(settings.level2.get() - 1f);

		this.zone2.setMin((float)settings.level2.get());
		this.zone2.setMax(settings.level3.get() - 1f);

		this.zone3.setMin((float)settings.level3.get());
		this.zone3.setMax(settings.level4.get() - 1f);

		this.zone4.setMin((float)settings.level4.get());
		this.zone4.setMax(settings.level5.get() - 1f);

		this.zone5.setMin((float)settings.level5.get());
		this.zone5.setMax(240f);
	}

	/**
	 * Classification compares only the minimums, and the first match wins. With the example
	 * levels, 1 gives Nothing, 75 gives Walking, and 300 gives FastRunning because the 240 max is
	 * not checked. Negative values give Nothing.
	 */
	public final FrequencyZone getZoneForFrequency(int frequency) {
		if (frequency < zone1.getMin()) return FrequencyZone.Nothing;
		if (frequency < zone2.getMin()) return FrequencyZone.SlowWalking;
		if (frequency < zone3.getMin()) return FrequencyZone.Walking;
		if (frequency < zone4.getMin()) return FrequencyZone.SlowRunning;
		if (frequency < zone5.getMin()) return FrequencyZone.Running;
		return FrequencyZone.FastRunning;
	}

	/**
	 * Invalid, and any other unmapped value, returns null, and callers skip it.
	 */
	private Zone zoneFor(FrequencyZone zone) {
		switch (zone) {
		case FastRunning: return zone5;
		case Running: return zone4;
		case SlowRunning: return zone3;
		case Walking: return zone2;
		case SlowWalking: return zone1;
		case Nothing: return belowZone;
		default: return null;
		}
	}

	public final void addSample(StepData data) {
		// The first sample has no predecessor, so it only seeds the state and adds nothing.
		if (lastSample == null) {
			lastSample = data;
			beginSample = data;
			return;
		}
		FrequencyZone activeZone = getZoneForFrequency(data.getStepFrequency());
		Zone zone = zoneFor(activeZone);
		if (zone != null) {
			// Each distance is truncated to int before subtracting. For example, 10.7 then 12.2
			// adds 12 - 10 = 2.
			zone.setDistance(zone.getDistance() + ((int)data.getDistance() - (int)lastSample.getDistance()));
			zone.setDuration(zone.getDuration() + (data.getDuration() - lastSample.getDuration()));
		}

		distance = data.getDistance();
		duration = data.getDuration();

		lastSample = data;
	}

	public final void finalizeStatistics(int endTime, int endDistance) {
		// The first sample's cumulative values stand for the span from session start to that
		// sample, and the whole span goes to one zone.
		if (beginSample != null) {
			// samples older than 30 s count as standing still
			int frequency = (beginSample.getDuration() < 30000) ? beginSample.getStepFrequency() : 0;

			FrequencyZone zone = getZoneForFrequency(frequency);
			Zone actualZone = zoneFor(zone);
			if (actualZone != null) {
				// beginSample's distance is added as accumulated since the start, then truncated
				// with the zone total.
				actualZone.setDistance((int)(actualZone.getDistance() + beginSample.getDistance()));
				actualZone.setDuration(actualZone.getDuration() + beginSample.getDuration());
			}
			AppLogger.debug("StepFrequencyZoneStatistics", "Added begin time: " + beginSample.getDuration() + " distance: " + beginSample.getDistance());
		}
		if (lastSample != null) {
			// Gap from the last sample to endTime. With lastSample at 80000 and endTime 100000,
			// the gap is 20000, so the last frequency is used. With a gap of 40000 the frequency
			// becomes 0, which after updateZones falls below zone1's minimum of 2 and lands in
			// belowZone.
			int frequency = ((endTime - lastSample.getDuration()) < 30000) ? lastSample.getStepFrequency() : 0;

			FrequencyZone zone = getZoneForFrequency(frequency);
			Zone actualZone = zoneFor(zone);
			if (actualZone != null) {
				// The rest of the distance, endDistance minus the last sample's distance, goes to
				// the same zone as the rest of the time.
				actualZone.setDistance((int)(actualZone.getDistance() + (endDistance - lastSample.getDistance())));
				actualZone.setDuration(actualZone.getDuration() + (endTime - lastSample.getDuration()));
			}
			AppLogger.debug("StepFrequencyZoneStatistics", "Added end time: " + (endTime - lastSample.getDuration()) + " distance: " + (endDistance - lastSample.getDistance()));
		}
	}


}

/*
 * Tests sample classes from the sensordata package and their namesakes in the data package. It
 * checks LocationData equality when one side has no location, and that a cloned StepData keeps its
 * fields. It also checks that empty anonymous AltitudeEvent and SpeedEvent subclasses return null
 * data.
 */
package com.dradatro.android.sensordata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.dradatro.android.events.sensor.AltitudeEvent;
import com.dradatro.android.events.sensor.SpeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorSamplesTest {

	@Test
	public void samplesWithoutALocationCompareByTimestamp() {
		Location fix = new Location("gps");
		fix.setTime(5000);
		// Both the sample timestamp and the fix time are 5000.
		LocationData located = new LocationData(5000, fix, null);
		LocationData empty = new LocationData();
		assertFalse(empty.equals(located));
		// Once the timestamps match, the empty sample equals the located one. With no location,
		// equality comes down to the timestamp.
		empty.setTimestamp(5000);
		assertTrue(empty.equals(located));

		com.dradatro.android.data.LocationData olderEmpty = new com.dradatro.android.data.LocationData();
		// The data-package sample with no timestamp set does not equal the one at 5000.
		assertFalse(olderEmpty.equals(new com.dradatro.android.data.LocationData(5000, fix, null)));
	}

	@Test
	public void clonedStepSampleKeepsItsCountsAndEventsCanBeMade() {
		// The getters show 12 steps, frequency 110, duration 6000 and distance 9. The 5000 is not
		// checked.
		com.dradatro.android.data.StepData step = new com.dradatro.android.data.StepData(12, (short) 110, 5000, 6000, 9);
		com.dradatro.android.data.StepData clone = (com.dradatro.android.data.StepData) step.clone();
		assertEquals(12, clone.getStepCount());
		assertEquals(110, clone.getStepFrequency());
		assertEquals(6000, clone.getDuration());
		assertEquals(9f, clone.getDistance(), 0f);

		// Subclasses with empty bodies show the events can be created with no data set.
		assertEquals(null, new AltitudeEvent() { }.getAltitudeData());
		assertEquals(null, new SpeedEvent() { }.getData());
	}
}

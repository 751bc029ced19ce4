/*
 * Runs the weather service against a local weather server replacement. It places the default time
 * zone and the longitude so that it is about noon at the walk. GPS fixes are pushed through the
 * shadow location manager. The test checks that the measured temperature, condition and sun times
 * reach the session view model. It also checks that a fix implying an impossible walking speed
 * never gets published. walk() must run before measure or startWeatherService, because it sets the
 * zone, the longitude, the server, the permissions and the network they rely on.
 */
package com.dradatro.android.pedometer.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.LocationData;
import com.dradatro.weather.WeatherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {
	/**
	 * A walk at 45 degrees north, 1.5 m/s to the north, on the meridian of a time zone where it is
	 * now about noon: the app reads the condition as night from half an hour after sunset.
	 */
	private static final double LAT = 45.0;
	/**
	 * Static because the static walk() sets it and the static fix() reads it. It holds the
	 * longitude of the zone's meridian.
	 */
	private static double lon;

	private Walk walk;
	/**
	 * Collects every processed location event the service publishes, in order, for the rejection
	 * test.
	 */
	private final List<Location> published = new ArrayList<Location>();

	@Before
	public void setUp() throws Exception {
		walk = walk();
		// The event manager calls onProcessedSensorEvent on this instance by name, so that private
		// method is in use even though nothing here calls it.
		EventManager.getInstance().register(this, "onProcessedSensorEvent", ProcessedSensorEvent.class);
	}

	/** A walk whose weather can be measured: the weather replacement, a user without ads, GPS and a network. */
	public static Walk walk() throws Exception {
		// Offset from UTC that makes the local hour 12. For example, at 09:xx UTC the offset is 3
		// and the zone becomes GMT+03:00. The offset ranges from -11 to +12.
		int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		// 15 degrees of longitude per hour of offset puts the walk on that zone's meridian: offset
		// 3 gives 45°E.
		lon = 15 * offset;
		// Serves the canned conditions from this file for the whole test. tearDown stops it.
		WeatherServer.start("src/test/resources/weather/conditions.json");
		// The weather is shown to users without ads; the server grants that flag.
		HashMap<String, Long> features = new HashMap<String, Long>();
		// -1 is the value passed for this flag and for the second argument of applyPromoFeatures.
		features.put("noAds", -1L);
		PedometerStatus.getInstance().applyPromoFeatures(features, -1L, null, null);
		Walk walk = new Walk();
		// Location permissions, an enabled GPS provider and a connected Wi-Fi network are all set
		// up before the service starts.
		shadowOf(walk.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf(locations(walk)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ConnectivityManager network = (ConnectivityManager) walk.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return walk;
	}

	/** Starts the walk and its weather service, which measures 18 degrees and rain from two fixes. */
	public static WeatherService measure(Walk walk) {
		WeatherService service = startWeatherService(walk);
		// The second fix is 30 m and 20 s after the first: 1.5 m/s, matching the speed set on each
		// fix.
		fix(walk, 0, 0);
		fix(walk, 30, 20);
		// Moves the shadow clock another 6 s past the second fix before waiting for the reading.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		// Both the null check and the value check are needed, because the temperature is null
		// until the service reports.
		Walk.waitFor(() -> walk.session().temperature.get() != null && walk.session().temperature.get() == 18f);
		return service;
	}

	@After
	public void tearDown() {
		// Stops the server after each test, so the next walk() can start it again.
		WeatherServer.stop();
	}

	@Test
	public void fixesReachTheWeatherSensorWhoseReadingAndSunTimesReachTheViewModel() {
		WeatherService service = measure(walk);

		// The condition the view model took from the served data for a daytime walk.
		assertEquals(3, walk.session().condition.get().intValue());
		Calendar sunrise = walk.session().sunRise.get();
		Calendar sunset = walk.session().sunSet.get();
		Calendar today = Calendar.getInstance();
		// The sun times must be for today in the zone set by walk().
		assertEquals(today.get(Calendar.DAY_OF_YEAR), sunrise.get(Calendar.DAY_OF_YEAR));
		// At this latitude: sunrise between 4 and 8 o'clock, sunset between 16 and 21 o'clock all year.
		assertTrue(sunrise.get(Calendar.HOUR_OF_DAY) >= 4 && sunrise.get(Calendar.HOUR_OF_DAY) < 8);
		assertTrue(sunset.get(Calendar.HOUR_OF_DAY) >= 16 && sunset.get(Calendar.HOUR_OF_DAY) < 21);
		service.onDestroy();
	}

	@Test
	public void aFixTooFastForAWalkIsRejected() {
		startWeatherService(walk);
		fix(walk, 0, 0);
		// 150 m in 3 s: 180 km/h.
		fix(walk, 150, 3);
		// 30 m and 20 s after the start is 1.5 m/s, so this fix is accepted.
		fix(walk, 30, 20);
		// Only the start fix and the 30 m fix are published. The 150 m fix in between is dropped.
		Walk.waitFor(() -> published.size() >= 2);
		assertEquals(LAT, published.get(0).getLatitude(), 1e-6);
		// 111226.3 turns metres north into degrees of latitude: 30 m is about 0.00027°.
		assertEquals(LAT + 30 / 111226.3, published.get(1).getLatitude(), 1e-6);
	}

	/**
	 * The session service started by walk.start() asks for the weather service. Its intent is
	 * taken and the service is run the same way Walk runs the session service.
	 */
	private static WeatherService startWeatherService(Walk walk) {
		walk.start();
		Intent intent = shadowOf(walk.app).getNextStartedService();
		assertEquals(WeatherService.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildService(WeatherService.class, intent).create().startCommand(0, 1).get();
	}

	/** A GPS fix {@code north} metres north of the start, {@code seconds} after it. */
	private static void fix(Walk walk, double north, long seconds) {
		// Each fix also moves the shadow clock 3 s, so the service sees time pass between fixes.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(LAT + north / 111226.3);
		location.setLongitude(lon);
		location.setAccuracy(8f);
		location.setSpeed(1.5f);
		// The fix time is a fixed base plus the given seconds, so the gaps between fixes are exact
		// no matter how long the test runs.
		location.setTime(1_700_000_000_000L + seconds * 1000L);
		shadowOf(locations(walk)).simulateLocation(location);
		// The listener was registered on the main thread, so fixes arrive through its looper.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			// Gives the service's own threads time to handle the fix before the next one arrives.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static LocationManager locations(Walk walk) {
		return (LocationManager) walk.app.getSystemService(Context.LOCATION_SERVICE);
	}

	private void onProcessedSensorEvent(ProcessedSensorEvent<?> event) {
		if (event.getCategory() == SensorType.LOCATION) {
			// Adds are made under the list's lock, shared with anything else that synchronizes on
			// it.
			synchronized (published) {
				published.add(((LocationData) event.getData()).getLocation());
			}
		}
	}
}

/*
 * Weather sensor driven by location updates. onPropertyChanged receives location events from the
 * observable and stores a copy as lastLocation. On each flush, getFlushTask returns a
 * WeatherLocationTask, but only when a location is stored and a network is connected or
 * connecting. The task calls fetchConditions, which makes an HTTP GET and parses a 200 response
 * with Gson. The flush interval is short until two locations have arrived, then long.
 */
package com.dradatro.android.sensor.weather;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.WeatherEvent;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.sensor.ConnectTrigger;
import com.dradatro.android.sensor.DependentSensor;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensor.weather.model.WeatherResponse;
import com.dradatro.android.sensordata.LocationData;
import com.dradatro.android.webservice.HttpMethod;
import com.dradatro.android.webservice.StringRestClient;
import com.dradatro.android.webservice.WebService2;

import gueei.binding.IObservable;
import gueei.binding.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public final class WundergroundWeatherSensor extends DependentSensor<WeatherEvent, ProcessedSensorEvent> {
	private final ConnectivityManager connectivityManager;
	/**
	 * Base URL of the conditions request, from the weather_url setting.
	 */
	private final String conditionsUrl;
	/**
	 * Counts stored locations; it only grows and selects the flush interval.
	 */
	private Integer updateCount = 0;
	/**
	 * Package-visible so WeatherLocationTask can take and clear it; it is written under this
	 * object's lock.
	 */
	Location lastLocation;

	public WundergroundWeatherSensor(Context context, Observable<ProcessedSensorEvent> location) {
		super(SensorType.WEATHER, SensorSource.WUNDERGROUND_WEATHER_ONLINE, ConnectTrigger.APPLICATION_START, WeatherEvent.class, location);
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.conditionsUrl = context.getString(R.string.weather_url);
	}

	protected final void onLocationReceived(ProcessedSensorEvent<LocationData> event) {
		if (event != null && event.getData().getLocation() != null) {
			synchronized (this) {
				// The Location copy constructor keeps later changes to the event's location out of
				// the stored one.
				this.lastLocation = new Location(event.getData().getLocation());
				this.updateCount++;
			}
		}
	}

	protected final WeatherResponse fetchConditions(String query) {
		try {
			// The result is the configured base URL, then "lat,lon", then ".json".
			String url = this.conditionsUrl + query + ".json";
			String response = null;
			StringRestClient client = new StringRestClient(url);
			Hashtable<String, String> headers = WebService2.buildHeaders();
			// Adds or replaces the exact key "content-type" in the headers from buildHeaders
			// before all of them are copied onto the client.
			headers.put("content-type", "application/json");

			Enumeration<String> keys = headers.keys();
			while (keys.hasMoreElements()) {
				String o = keys.nextElement();
				client.addHeader(o, headers.get(o));
			}

			client.execute(HttpMethod.GET);
			// Only status 200 is parsed; any other code falls through to the null return.
			if (client.getStatusCode2() == 200) {
				response = (String) client.getResult();
				final Gson gson = new GsonBuilder().create();
				return (WeatherResponse) gson.fromJson(response, WeatherResponse.class);
			}
		} catch (Exception e) {
			AppLogger.error(this.tag, null, e);
		}
		return null;
	}

	@Override
	public final List<Integer> getCapabilities() {
		List<Integer> l = new ArrayList<Integer>();
		l.add(120000);
		return l;
	}

	@Override
	public final int getReconnectInterval() {
		return 0;
	}

	@Override
	public final int getTimeout() {
		return 960000; // 16 minutes
	}

	@Override
	public final int getFlushInterval() {
		// Example: with no location or one, flushes every 5000 ms; from the second location on,
		// every 900000 ms (15 minutes).
		return this.updateCount < 2 ? 5 * 1000 : 15 * 60 * 1000;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final boolean isFlushable() {
		return true;
	}

	@Override
	public final Runnable getFlushTask() {
		final long now = System.currentTimeMillis();
		if (this.lastLocation != null) {
			// A missing ConnectivityManager or no active network counts as unavailable.
			boolean networkIsAvailable = this.connectivityManager != null && this.connectivityManager.getActiveNetworkInfo() != null ? this.connectivityManager
					.getActiveNetworkInfo().isConnectedOrConnecting() : false;
			if (networkIsAvailable) {
				// now is taken when the task is built and becomes the weather data's timestamp.
				return new WeatherLocationTask(this, now);
			}
		}
		AppLogger.info(this.tag, "weatherSensor:currentLocationNull or network not available");
		return null;
	}

	@Override
	public final boolean isPollable() {
		return true;
	}

	@Override
	public final void onPropertyChanged(IObservable<?> observable, Collection<Object> changes) {
		// The observable's current value is cast to a location event; onLocationReceived ignores
		// nulls and events without a location.
		this.onLocationReceived((ProcessedSensorEvent) (observable.get()));
	}
}

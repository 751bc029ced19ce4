/*
 * Gson target for the conditions reply; Gson fills the private fields by reflection using their
 * SerializedName keys. A reply without current_observation yields a null getCurrentObservation,
 * and an absent temp_c reads as 0.0.
 */
package com.dradatro.android.sensor.weather.model;

import com.google.gson.annotations.SerializedName;

/**
 * The weather service's conditions reply: current_observation with its icon word and temp_c.
 */
public final class WeatherResponse {

	@SerializedName("current_observation")
	private CurrentObservation currentObservation;

	public final CurrentObservation getCurrentObservation() {
		return currentObservation;
	}

	public static final class CurrentObservation {

		@SerializedName("icon")
		private String weather;

		@SerializedName("temp_c")
		private float temperature;

		public final String getWeather() {
			return weather;
		}

		public final float getTemperature() {
			return temperature;
		}
	}
}

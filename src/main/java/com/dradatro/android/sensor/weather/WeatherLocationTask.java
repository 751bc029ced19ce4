/*
 * Runs one weather update for WundergroundWeatherSensor. It takes and clears the owner's last
 * location under the owner's lock, then fetches conditions for "latitude,longitude". It maps the
 * condition text to a weather id, computes sunrise and sunset for today, and publishes the result
 * as a WeatherEvent with quality MODERATE. Because the location is cleared, the owner builds no
 * further task until a new location arrives. A null response leaves quality untouched, while any
 * thrown failure sets it to INVALID.
 */
package com.dradatro.android.sensor.weather;

import android.location.Location;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.Direction;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.events.sensor.WeatherEvent;
import com.dradatro.android.sensor.QualityLevel;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.weather.model.WeatherResponse;
import com.dradatro.android.sensordata.TimeWindowData;
import com.dradatro.android.sun.SunTimeCalculator;

import java.util.Calendar;

final class WeatherLocationTask implements Runnable {
	final WundergroundWeatherSensor owner;
	private final long requestTime;

	WeatherLocationTask(WundergroundWeatherSensor owner, final long requestTime) {
		this.owner = owner;
		this.requestTime = requestTime;
	}

	@Override
	public final void run() {
		try {
			AppLogger.debug(this.owner.tag, "WunderGroundWeatherSensor::onLocationReceived");
			Location currentLocation = null;
			// Locks the same monitor as the owner's onLocationReceived, so taking and clearing
			// cannot interleave with storing a new location.
			synchronized (this.owner) {
				currentLocation = this.owner.lastLocation;
				this.owner.lastLocation = null;
			}
			if (currentLocation != null) {
				int weatherId;
				float temperature;

				// The query looks like "52.52,13.405", from the default string form of both
				// doubles.
				final WeatherResponse response = this.owner.fetchConditions(currentLocation.getLatitude() + "," + currentLocation.getLongitude());
				if (response != null) {
					ProjectConfiguration projectConfig = ApplicationStatus.getInstance().getProjectConfiguration();
					projectConfig.getTheme();
					projectConfig.getUnitSystem();
					FlurryReporter.logWeatherReceived();

					// map the reported condition text to a weather id
					String weatherStr = response.getCurrentObservation().getWeather();
					// 0 stays for null or unmatched text. The first matching branch wins, and
					// matching is case-sensitive: "cloudy" must match exactly, "mostlycloudy"
					// gives 2, and "partlycloudy" falls through to 1.
					weatherId = 0;
					if (weatherStr != null) {
						if (weatherStr.equals("cloudy") || weatherStr.contains("fog") || weatherStr.contains("mostlycloudy")) {
							weatherId = 2;
						} else if (weatherStr.contains("rain") || weatherStr.contains("tstorms") || weatherStr.contains("tstorm")) {
							weatherId = 3;
						} else if (weatherStr.contains("flurries") || weatherStr.contains("sleet") || weatherStr.contains("snow")) {
							weatherId = 4;
						} else if (weatherStr.contains("clear") || weatherStr.contains("hazy") || weatherStr.contains("mostlysunny") || weatherStr.contains("partlysunny")
								|| weatherStr.contains("sunny") || weatherStr.contains("partlycloudy")) {
							weatherId = 1;
						}
					}

					// Rounded to the nearest whole number.
					temperature = Math.round(response.getCurrentObservation().getTemperature());

					Calendar today = Calendar.getInstance();
					SunTimeCalculator calculator = new SunTimeCalculator(currentLocation, today.getTimeZone());
					Calendar sunrise = calculator.getSunrise(today);
					Calendar sunset = calculator.getSunset(today);

					// Stamped with requestTime, the moment the owner built this task, not when the
					// response arrived.
					TimeWindowData weatherData = new TimeWindowData(requestTime, Direction.East, (float) Math.round(temperature), weatherId, sunrise, sunset);
					this.owner.quality.setCurrent(QualityLevel.MODERATE);
					this.owner.set(new WeatherEvent(SensorSource.WUNDERGROUND_WEATHER_ONLINE, weatherData));
				}
			}
		} catch (Throwable t) {
			AppLogger.error(this.owner.tag, "undefined error for weather sensor", t);
			this.owner.quality.setCurrent(QualityLevel.INVALID);
		}
	}
}

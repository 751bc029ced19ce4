/*
 * Single-value sensor event that carries time-window data under SensorType.WEATHER at priority 3
 * and starts unprocessed. Both getters return the stored payload as TimeWindowData.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensordata.TimeWindowData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

public class WeatherEvent extends SensorEvent
{

	@Override
	public final SensorData getData()
	{
		return (TimeWindowData) data;
	}

	public WeatherEvent(SensorSource sensor, TimeWindowData data)
	{
		// The byte value is ignored and only routes to the private constructor, which fixes the
		// type and the priority.
		this(sensor, data, (byte) 0);

	}

	private WeatherEvent(SensorSource sensor, TimeWindowData data, byte b)
	{
		super(sensor, SensorType.WEATHER, data, Integer.valueOf(3), false);
	}

	public final TimeWindowData getWeatherData()
	{
		return (TimeWindowData) data;
	}

}

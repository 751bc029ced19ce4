/*
 * Sensor event whose getData returns the payload cast to SpeedData.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.SpeedData;

import java.util.List;

public class SpeedEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		return (SpeedData) data;
	}
	
	/**
	 * The protected constructor goes through the list constructor with nulls, so data stays null
	 * and getData returns null.
	 */
	protected SpeedEvent()
	{
		super((SensorSource) null, (SensorType) null, (List) null, (Integer) null);
	}
}

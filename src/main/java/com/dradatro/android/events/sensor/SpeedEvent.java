package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensordata.SpeedData;

import java.util.List;

public class SpeedEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		return (SpeedData) data;
	}
	
	protected SpeedEvent()
	{
		// Passing a null origin makes the superclass constructor throw.
		super((SensorEvent) null, (List) null);
	}
}

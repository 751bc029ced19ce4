package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.ElevationData;
import com.dradatro.android.sensordata.SensorData;

import java.util.List;

public class AltitudeEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		// Returns the single value only; the list-based constructor leaves data null.
		return (ElevationData) data;
	}
	
	public final ElevationData getAltitudeData()
	{
		return (ElevationData) data;
	}
	
	protected AltitudeEvent()
	{
		// Passing a null origin makes the superclass constructor throw when it reads the origin's
		// fields.
		super((SensorEvent) null, (List) null);
	}
	
}

/*
 * Sensor event whose payload is read as elevation data. Both getters cast the inherited data
 * field.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.ElevationData;
import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

import java.util.List;

public class AltitudeEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		return (ElevationData) data;
	}
	
	public final ElevationData getAltitudeData()
	{
		return (ElevationData) data;
	}
	
	/**
	 * The only constructor goes through the list constructor with all nulls, so data stays unset
	 * and both getters return null unless the protected field is assigned.
	 */
	protected AltitudeEvent()
	{
		super((SensorSource) null, (SensorType) null, (List) null, (Integer) null);
	}
	
}

/*
 * Single-value sensor event that carries step data under SensorType.STEP at priority 3 and starts
 * unprocessed. getData and getStepData both return the payload cast to StepData.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensordata.StepData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

public class StepEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		return (StepData) data;
	}
	
	public StepEvent(SensorSource sensor, StepData data)
	{
		// The byte argument is unused and only picks the private constructor.
		this(sensor, data, (byte) 0);
		
	}
	
	private StepEvent(SensorSource sensor, StepData data, byte b)
	{
		super(sensor, SensorType.STEP, data, Integer.valueOf(3), false);
	}
	
	public final StepData getStepData()
	{
		return (StepData) data;
	}
	
}

/*
 * Generic sensor event for data derived from another event. The first two constructors pass
 * straight to SensorEvent, so the caller's flag sets processed, and the list form always sets it
 * to true. The copy constructors take sensor, category and priority from the origin and then force
 * processed to true.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

import java.util.List;

public class ProcessedSensorEvent<T extends SensorData> extends SensorEvent<T>
{
	
	public ProcessedSensorEvent(SensorSource paramSensorSource, SensorType paramSensorType,
			T sensorData, Integer paramInteger, boolean paramBoolean)
	{
		super(paramSensorSource, paramSensorType, sensorData, paramInteger,
				paramBoolean);
	}
	
	public ProcessedSensorEvent(SensorSource param, SensorType paramSensorType,
			List<T> sensorData, Integer paramInteger)
	{
		super(param, paramSensorType, sensorData, paramInteger);
	}
	
	public ProcessedSensorEvent(SensorEvent<T> orgigin, T sensorData)
	{
		super(orgigin, sensorData);
		// This runs after super because the copy constructor copies the origin's processed flag,
		// which may be false.
		markProcessed();
	}
	
	public ProcessedSensorEvent(SensorEvent<T> orgigin, List<T> sensorData)
	{
		super(orgigin, sensorData);
		markProcessed();
	}
	
}

/*
 * Priority-3 event that pairs a sensor source with its sensor type. Both values are stored as
 * passed and exposed by read-only getters; neither is checked, so either may be null.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

public class SensorAvailableEvent extends Event
{
	
	private SensorSource sensor;
	private SensorType category;
	
	public SensorAvailableEvent(SensorSource sensor, SensorType sensorCategory)
	{
		super(Integer.valueOf(3));
		this.sensor = sensor;
		this.category = sensorCategory;
	}
	
	public final SensorSource getSensor()
	{
		return sensor;
	}
	
	public final SensorType getCategory()
	{
		return category;
	}
	
}

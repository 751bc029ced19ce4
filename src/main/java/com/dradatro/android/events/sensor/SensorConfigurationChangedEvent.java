/*
 * Event that describes a sensor, its type and an enabled flag, with read-only getters.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

public class SensorConfigurationChangedEvent extends Event
{
	
	private SensorSource sensor;
	private SensorType category;
	private boolean enabled;
	
	public final SensorSource getSensor()
	{
		return sensor;
	}
	
	public final SensorType getCategory()
	{
		return category;
	}
	
	public final boolean isEnabled()
	{
		return enabled;
	}
	
	/**
	 * The only constructor is protected and passes a null priority. It sets no fields, so sensor
	 * and category start null and enabled starts false.
	 */
	protected SensorConfigurationChangedEvent()
	{
		super(null);
	}
	
}

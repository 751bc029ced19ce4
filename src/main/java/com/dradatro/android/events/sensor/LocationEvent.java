/*
 * Single-value sensor event that carries location data under SensorType.LOCATION at priority 3 and
 * starts unprocessed. Equality looks only at the payloads, not at sensor or category.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.sensordata.LocationData;
import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

public class LocationEvent extends SensorEvent
{
	
	@Override
	public final SensorData getData()
	{
		return (LocationData) data;
	}
	
	public LocationEvent(SensorSource sensor, LocationData data)
	{
		// The byte argument only selects the private constructor and is otherwise ignored.
		this(sensor, data, (byte) 0);
		
	}
	
	private LocationEvent(SensorSource sensor, LocationData data, byte b)
	{
		super(sensor, SensorType.LOCATION, data, Integer.valueOf(3), false);
	}
	
	public final LocationData getLocationData()
	{
		return (LocationData) data;
	}
	
	@Override
	public boolean equals(Object o)
	{
		boolean z;
		if (o != null && o instanceof LocationEvent)
		{
			LocationEvent locationEvent = (LocationEvent) o;
			// Delegates to LocationData.equals, so this event's data must be non-null.
			z = ((LocationData) data).equals((LocationData) locationEvent.data);
		}
		else { z = false; }
		
		return z;
	}
	
}

/*
 * Priority-3 event that wraps one processed sensor event and hands it back through getEvent. The
 * final reference is stored as given, which may be null.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.sensordata.SensorData;

public class RemainingSensorValuesReceivedEvent extends Event
{
	
	private final ProcessedSensorEvent<? extends SensorData> event;
	
	public RemainingSensorValuesReceivedEvent(ProcessedSensorEvent<? extends SensorData> event)
	{
		super(Integer.valueOf(3));
		this.event = event;
	}
	
	public final ProcessedSensorEvent<? extends SensorData> getEvent()
	{
		return event;
	}
	
}

/*
 * Base event for sensor readings that holds either one value in data or a list in dataList;
 * listMode tells which is in use. Every public constructor goes through the private one, which
 * hands priority to Event and sets the flags, and the payload is assigned afterwards. The copy
 * constructors reuse the origin's sensor, category, priority and processed flag.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

import java.util.List;

public class SensorEvent<T extends SensorData> extends Event
{
	
	protected T data;
	protected List<T> dataList;
	private boolean listMode;
	private SensorSource sensor;
	private SensorType category;
	
	private boolean processed;
	
	public SensorEvent(SensorSource sensor, SensorType sensorCategory, T data,
			Integer priority, boolean processed)
	{
		this(sensor, sensorCategory, priority, processed, false);
		this.data = data;
	}
	
	public SensorEvent(SensorSource sensor, SensorType sensorCategory,
			List<T> dataList, Integer priority)
	{
		// The list constructor always marks the event processed, unlike the single-value one,
		// where the caller chooses.
		this(sensor, sensorCategory, priority, true, true);
		this.dataList = dataList;
	}
	
	public SensorEvent(SensorEvent<T> originSensorEvent, T sensorData)
	{
		this(originSensorEvent.sensor, originSensorEvent.category,
				originSensorEvent.getPriority(), originSensorEvent.processed,
				false);
		data = sensorData;
	}
	
	public SensorEvent(SensorEvent<T> originSensorEvent, List<T> dataList)
	{
		this(originSensorEvent.sensor, originSensorEvent.category,
				originSensorEvent.getPriority(), originSensorEvent.processed,
				true);
		this.dataList = dataList;
	}
	
	private SensorEvent(SensorSource sensor, SensorType type, Integer priority,
			boolean processed, boolean listMode)
	{
		super(priority);
		this.listMode = listMode;
		this.sensor = sensor;
		category = type;
		this.processed = processed;
	}
	
	public final boolean isProcessed()
	{
		return processed;
	}
	
	public final void markProcessed()
	{
		this.processed = true;
	}
	
	public final SensorSource getSensor()
	{
		return sensor;
	}
	
	/**
	 * This method is not final because subclasses override it to return data cast to their own
	 * payload type.
	 */
	public T getData()
	{
		return data;
	}
	
	public final SensorType getCategory()
	{
		return category;
	}
	
	public final boolean isListMode()
	{
		return listMode;
	}
	
	public final List<T> getDataList()
	{
		return dataList;
	}
	
	/**
	 * This does not change listMode, so callers must keep the flag and the payload consistent
	 * themselves.
	 */
	public final void setDataList(List<T> dataList)
	{
		this.dataList = dataList;
	}
	
}

package com.dradatro.android.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.common.ApplicationStatus;

/**
 * Abstract base class which can be used filtering sensor data.
 *
 * @param <T> The type of the {@link SensorData}
 */
public abstract class SensorFilter<T extends SensorData> {
	// log tag
	protected String tag;

	/**
	 * The log tag comes from the project configuration, so ApplicationStatus must be set up before
	 * any filter is built.
	 */
	public SensorFilter() {
			tag = ApplicationStatus.getInstance().getProjectConfiguration().getLogTag();
	}

	/**
	 * Applies the necessary filtering operations. 
	 * 
	 * @param data Sensor data which has to be processed
	 * @return Processed sensor data
	 */
	abstract public T apply(T data);

	/**
	 * Sets the new state of the filter.
	 */
	abstract public void setState(boolean enabled, boolean measuring);
}

/*
 * Sensor fed by another Observable: start subscribes this sensor to the dependency and marks it
 * connected, and stop unsubscribes it and clears the flag. Subclasses supply onPropertyChanged,
 * which receives the dependency's changes while started, and publish their own event type T.
 */
package com.dradatro.android.sensor;

import com.dradatro.android.events.sensor.SensorEvent;

import gueei.binding.Observable;
import gueei.binding.Observer;

public abstract class DependentSensor<T extends SensorEvent, Dependent extends SensorEvent> extends BaseSensor<T> implements Observer {

	private Observable<Dependent> dependency;
	
	public DependentSensor(SensorType sensorType, 
			SensorSource sensorSource, 
			ConnectTrigger connectTrigger, 
			Class<T> type, 
			Observable<Dependent> dependent) {
		
		super(sensorType, sensorSource, connectTrigger, type);
		
		this.dependency = dependent;
	}
	@Override
	public final void start() {
		this.dependency.subscribe(this);
		this.connected = true;
	}

	@Override
	public final void stop() {
		this.dependency.unsubscribe(this);
		this.connected = false;
	}
}

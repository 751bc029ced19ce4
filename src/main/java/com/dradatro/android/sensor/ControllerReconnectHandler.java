/*
 * Reconnects the sensor in a message's obj by passing it to SensorManager2.connectSensor, together
 * with the first controller of its type and that controller's sensor list. Because the sensor's
 * own trigger is used, connectSensor's trigger check always passes. A disconnected sensor is
 * therefore started, and its flush and timeout messages are queued again.
 */
package com.dradatro.android.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradatro.android.common.util.logging.AppLogger;

import java.util.List;

final class ControllerReconnectHandler extends Handler {
	
	final SensorManager2 manager;
	
	ControllerReconnectHandler(SensorManager2 m, Looper mainLooper) {
		super(mainLooper);
		
		this.manager = m;
	}

	@Override
	public final void handleMessage(final Message msg) {		
		BaseSensor<?> sensor = (BaseSensor<?>) msg.obj;
		if(sensor != null) {			
			AppLogger.info(manager.tag, "reconnect sensor. SourceType: " + sensor.getSource().toString());
			
			SensorController<?,?,?> controller = manager.controllers.get(sensor.getSensorType()).keySet().iterator().next();
			List<BaseSensor<?>> sensors = manager.controllers.get(sensor.getSensorType()).get(controller);
			manager.connectSensor(sensor.getTrigger(), controller, sensors, sensor);
		}
	}
}

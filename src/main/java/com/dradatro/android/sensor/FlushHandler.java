/*
 * Runs a periodic flush loop on the manager's flushing thread. For a flushable sensor in msg.obj,
 * it posts the sensor's flush task to this same handler and re-sends the message after
 * getFlushInterval milliseconds. The loop ends once the sensor is no longer flushable or
 * disconnectSensor removes the pending message.
 */
package com.dradatro.android.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradatro.android.common.util.logging.AppLogger;

final class FlushHandler extends Handler {
	
	final SensorManager2 manager;
	
	FlushHandler(SensorManager2 m, Looper mainLooper) {
		super(mainLooper);
		
		this.manager = m;
	}

	@Override
	public final void handleMessage(final Message msg) {
		BaseSensor<?> sensor = (BaseSensor<?>) msg.obj;

		if (sensor != null && sensor.isFlushable()) {
			Runnable task = sensor.getFlushTask();
			
			if (task != null) {
				try {
					manager.flushHandler.post(task);
				} catch (Exception ex) {
					AppLogger.error(manager.tag, "sensor flush exception", ex);
				}
			}

			Message flushMessage = manager.flushHandler.obtainMessage(0, sensor);
			manager.flushHandler.sendMessageDelayed(flushMessage, sensor.getFlushInterval());
		}
	}
}

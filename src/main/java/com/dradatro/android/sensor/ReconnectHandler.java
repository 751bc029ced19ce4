/*
 * Runs a periodic restart loop on the manager's main thread. For the sensor in msg.obj it stops
 * the sensor if connected, starts it again, and re-sends the same kind of message after
 * getReconnectInterval milliseconds. The sensor is therefore restarted at that interval for as
 * long as the loop's message keeps being re-queued.
 */
package com.dradatro.android.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradatro.android.common.util.logging.AppLogger;

final class ReconnectHandler extends Handler {
	
	final SensorManager2 manager;
	
	ReconnectHandler(SensorManager2 m, Looper mainLooper) {
		super(mainLooper);
		
		this.manager = m;
	}

	@Override
	public final void handleMessage(final Message msg) {
		BaseSensor<?> sensor = (BaseSensor<?>) msg.obj;

		if (sensor != null) {
			AppLogger.info(manager.tag, "automaticReconnectHandler. SourceType: " + sensor.getSource().toString());

			// reconnect
			if (sensor.isConnected()) {
				sensor.stop();
			}
			
			sensor.start();
			
			Message reconnectMessage = manager.reconnectHandler.obtainMessage(0, sensor);
			manager.reconnectHandler.sendMessageDelayed(reconnectMessage, sensor.getReconnectInterval());
		}
	}
}

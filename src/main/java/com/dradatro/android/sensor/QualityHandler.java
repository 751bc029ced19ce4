/*
 * Closes the quality observation window that SensorManager2.onSensorUpdate opened with a delayed
 * message. When the delay ends, a level that still differs from the reported one becomes the
 * reported level, and a SensorStatusEvent is fired asynchronously. For example, reported GOOD and
 * current POOR still after 10 s gives an event carrying POOR with GOOD as the old level.
 */
package com.dradatro.android.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.SensorStatusEvent;

final class QualityHandler extends Handler {
	
	final SensorManager2 manager;
	
	QualityHandler(SensorManager2 m, Looper mainLooper) {
		super(mainLooper);
		
		this.manager = m;
	}

	@Override
	public final void handleMessage(final Message msg) {
		BaseSensor<?> sensor = (BaseSensor<?>) msg.obj;

		if (sensor != null) {
			SensorQuality quality = sensor.getQuality();

			// only fire changed state when different from current state
			// -> case the state has improved within observation cycle 
			// do nothing -> state change event is not fired. 
			if (quality.hasChanged() && quality.isObserving()) {
				QualityLevel oldQualityLevel = quality.getReported();
				QualityLevel newQualityLevel = quality.getCurrent();
				
				// Reported is updated before the event is built, so the event carries the new
				// level while oldQualityLevel keeps the previous one.
				quality.setReported(newQualityLevel);
				
				SensorStatusEvent  event = new SensorStatusEvent(sensor.getSensorType(), quality.getReported(), quality.getMeasuredValue(), oldQualityLevel);
				EventManager.getInstance().fireAsync(event);
				
				AppLogger.info(manager.tag, "SensorManager::handleMessage. Disable sensor quality transition detection. type: " + sensor.getSource() + " current state " + sensor.getQuality().getReported().toString());
			} else {
				AppLogger.info(manager.tag, "SensorManager::handleMessage. Disable sensor quality transition detection. quality has not changed. type: " + sensor.getSource() + " current state "
						+ sensor.getQuality().getReported().toString());
			}
			
			// Cleared on both branches so that the next onSensorUpdate can open a new observation
			// window.
			quality.setObserving(false);
		}
	}
}

/*
 * Feeds raw accelerometer readings into the step pipeline. start registers this object as a
 * listener at the fastest rate, and stop unregisters it. Each reading's three axis values, stamped
 * with the current wall-clock time, are wrapped in StepData and a StepEvent and handed to set.
 * Quality and the connected flag are set as soon as start registers, without waiting for a first
 * reading.
 */
package com.dradatro.android.sensor.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.StepEvent;
import com.dradatro.android.sensor.BaseSensor;
import com.dradatro.android.sensor.ConnectTrigger;
import com.dradatro.android.sensor.QualityLevel;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.StepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StepSensor extends BaseSensor<StepEvent> implements SensorEventListener {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	protected boolean enabled;

	public StepSensor(Context context) {
		this(context, SensorSource.STEP_ACCELEROMETER);
	}

	private StepSensor(Context context, SensorSource source) {
		super(SensorType.STEP, source, ConnectTrigger.APPLICATION_START, StepEvent.class);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The default accelerometer is looked up once here and reused by every start call.
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		enabled = true;
	}

	@Override
	public final void start() {
		if (this.enabled) {
			this.enabled = false;
		}
		// SENSOR_DELAY_FASTEST asks for readings as fast as the hardware delivers them. StepFilter
		// moves its thresholds by a fixed amount per sample, so this rate sets how quickly they
		// adapt.
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
		quality.setCurrent(QualityLevel.EXCELLENT);
		connected = true;
		AppLogger.debug(this.tag, "StepSensor connected " + this.getSource().toString());
	}

	@Override
	public final void stop() {
		connected = false;
		// Passing only the listener unregisters it from every sensor it was registered for.
		sensorManager.unregisterListener(this);
		AppLogger.debug(this.tag, "StepSensor disconnected " + this.getSource().toString());
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The timestamp is wall-clock milliseconds at delivery, not the event's own nanosecond
			// timestamp.
			StepData stepData = new StepData(Calendar.getInstance().getTimeInMillis(), event.values[0], event.values[1], event.values[2]);
			this.set(new StepEvent(SensorSource.STEP_ACCELEROMETER, stepData));
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final List<Integer> getCapabilities() {
		List<Integer> l = new ArrayList<Integer>();
		l.add(0);
		return l;
	}

	@Override
	public final int getReconnectInterval() {
		// Reconnect interval of 60 seconds, in milliseconds.
		return 60 * 1000;
	}

	@Override
	public final int getTimeout() {
		// Integer.MAX_VALUE is the largest timeout an int can express.
		return Integer.MAX_VALUE;
	}

	@Override
	public final int getFlushInterval() {
		return 0;
	}
}

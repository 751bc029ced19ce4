/*
 * Base for sensors that publish readings as an observable event of type T and keep a quality level
 * for them. The sensor's type, source and connect trigger are fixed at construction, and
 * SensorManager2 uses them to decide when to start and stop it. Subclasses supply start, stop and
 * the timing values the manager's handlers read. updateQuality feeds the shared SensorQuality and
 * notifies the listener only when the current level differs from the last reported one.
 */
package com.dradatro.android.sensor;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.events.sensor.SensorEvent;

import gueei.binding.Observable;

import java.util.List;

public abstract class BaseSensor<T extends SensorEvent> extends Observable<T>{

	public SensorListener listener;
	public SensorSource source;
	public SensorQuality quality;

	protected boolean connected;
	protected SensorType sensorType;
	protected ConnectTrigger trigger;

	public final String tag;
	
	public BaseSensor(SensorType sensorType, 
			SensorSource sensorSource, 
			ConnectTrigger connectTrigger,
			Class<T> eventType) {
		super(eventType);
		
		this.sensorType = sensorType;
		this.source = sensorSource;
		this.trigger = connectTrigger;
		// Both levels start INVALID, so hasChanged stays false until a reading sets a different
		// current level.
		this.quality = new SensorQuality(QualityLevel.INVALID, QualityLevel.INVALID);
		this.tag = ApplicationStatus.getInstance().getProjectConfiguration().getLogTag();
	}

	public final void setListener(final SensorListener listener) {
		this.listener = listener;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final void updateQuality(QualityLevel sensorQuality,
			float sensorValue) {
		quality.setCurrent(sensorQuality);
		quality.setMeasuredValue(sensorValue);

		// With SensorManager2 as listener this opens a delayed quality check; while one is
		// pending, further changes only update the stored level.
		if (quality.hasChanged() && listener != null) {
			listener.onSensorUpdate(this);
		}
	}
	
	public final SensorSource getSource() {
		return source;
	}
	
	public final SensorType getSensorType() {
		return sensorType;
	}
	
	public final ConnectTrigger getTrigger() {
		return trigger;
	}
	
	public boolean isEnabled() {
		return true;
	}
	
	public final SensorQuality getQuality() {
		return quality;
	}
	
	public static boolean isDeprecated() {
		return false;
	}
	
	public boolean isFlushable() {
		return false;
	}
	
	public Runnable getFlushTask() {
		return null;
	}
	
	public boolean isPollable() {
		return false;
	}

	/**
	 * Null, values above 100 and NaN give INVALID, since every comparison with NaN is false;
	 * anything up to 30, negatives included, gives EXCELLENT, and for example 45 gives MODERATE.
	 */
	public static QualityLevel qualityFromValue(Float s) {
		if (s == null) {
			return QualityLevel.INVALID;
		} else if (s <= 30.0f) {
			return QualityLevel.EXCELLENT;
		} else if (s > 30.0f
				&& s <= 100.0f) {
			return QualityLevel.MODERATE;
		} else {
			return QualityLevel.INVALID;
		}
	}
	
	abstract public void start();
	abstract public void stop();
	abstract public List<Integer> getCapabilities();
	abstract public int getReconnectInterval();
	abstract public int getTimeout();
	abstract public int getFlushInterval();
}

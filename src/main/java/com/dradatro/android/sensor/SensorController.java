/*
 * Receives events from the sensors it observes and accepts those from its current source or from
 * sources of no higher priority. It drops samples that are not newer than the last delivered one
 * and hands the rest to the subclass's processEvent; the controller is itself an Observable of
 * processed events V. Events from a higher-priority source, or any event while no source is set,
 * only fire a SensorAvailableEvent, the kind SensorManager2.sensorAvailable uses to switch source
 * through setSource. lastDeliveryTimestamp, guarded by the object's lock, drives both the
 * duplicate filtering and isTimedOut.
 */
package com.dradatro.android.sensor;

import com.dradatro.android.sensordata.SensorData;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.SensorAvailableEvent;
import com.dradatro.android.events.sensor.SensorEvent;

import gueei.binding.IObservable;
import gueei.binding.Observable;
import gueei.binding.Observer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class SensorController<T extends SensorEvent<F>, V extends ProcessedSensorEvent, F extends SensorData> extends Observable<V> implements Observer {

	protected final String tag;
	
	protected SensorSource source;
	
	private final SensorType sensorType;
	
	/**
	 * Applied in insertion order by applyFilters, with each filter receiving the previous filter's
	 * output.
	 */
	private final List<SensorFilter<F>> filters;
	
	protected boolean measuring;
	protected boolean active;
	
	/**
	 * Timestamp of the newest accepted sample; it is 0 until the first one arrives and is set back
	 * to 0 by reset.
	 */
	protected long lastDeliveryTimestamp;
	
	/**
	 * Integer.MAX_VALUE until setSource supplies the chosen sensor's timeout.
	 */
	protected int timeoutMs;
	
	public static void prepare() {		
	}
	
	public final void addFilter(SensorFilter<F> filter) {
		filters.add(filter);
	}
	
	public final F applyFilters(F sensorData) {
		synchronized (this) {
			for (SensorFilter<F> filter : filters) {
				sensorData = filter.apply(sensorData);
			}
		}
		
		return sensorData;
	}
	
	/**
	 * Returns the timestamp of the last sample delivered, or a negative value to leave
	 * lastDeliveryTimestamp unchanged.
	 */
	protected abstract long processEvent(T sensorEvent, SensorSource sensorSource, SensorType sensorType);
	
	public abstract List<SensorSource> getSources();
	
	public abstract void start();
	
	public abstract void stop();
	
	public SensorController(SensorType sensorType, Class<V> valueClass) {
		super(valueClass);
		
		this.tag = ApplicationStatus.getInstance().getProjectConfiguration().getLogTag();
		this.filters = new ArrayList<SensorFilter<F>>();
		this.sensorType = sensorType;
		this.lastDeliveryTimestamp = 0;
		this.timeoutMs = Integer.MAX_VALUE;
		this.measuring = false;
	}
	
	@SuppressWarnings("unchecked")
	private synchronized void onSensorEvent(T sensorEvent, SensorSource sensorSource, SensorType sensorType) {
		// Events without a payload for their mode are ignored before any source check.
		if(sensorEvent == null 
				|| (!sensorEvent.isListMode() && sensorEvent.getData() == null)
				|| (sensorEvent.isListMode() && sensorEvent.getDataList() == null) )
			return;
		
		// events of the current source or of a source with lower or equal priority are processed,
		// a source with higher priority (or no source yet) is announced as available
		if (this.source != null && (sensorSource == this.source || sensorSource.getPriority() <= this.source.getPriority())) {
			if (sensorEvent.isListMode()) {
				List<F> backBuffer = sensorEvent.getDataList();
				List<F> frontBuffer = new ArrayList<F>();
				
				// Sorts the event's own list in place by SensorData's natural order, then keeps
				// only samples newer than the last delivery. For example, last 1000 with
				// timestamps 900, 1000 and 1200 leaves only 1200, and an empty result drops the
				// event.
				Collections.sort(backBuffer);
				
				for (F sample : backBuffer) {
					if (sample.getTimestamp() > this.lastDeliveryTimestamp) {
						frontBuffer.add(sample);
					}
				}
				
				if (frontBuffer.isEmpty()) {
					return;
				} else {
					sensorEvent.setDataList(frontBuffer);
				}
			} else if (sensorEvent.getData().getTimestamp() <= this.lastDeliveryTimestamp) {
				// A single sample at or before the last delivery is dropped.
				return;
			}
			
			long lastDeliveryTimestamp = processEvent(sensorEvent, sensorSource, sensorType);
			this.lastDeliveryTimestamp = lastDeliveryTimestamp > -1 ? lastDeliveryTimestamp : this.lastDeliveryTimestamp;
		
		} else {
			EventManager.getInstance().fire(new SensorAvailableEvent(sensorSource, sensorType));
			AppLogger.info(tag, "new " + sensorType + " sensor available: " + sensorSource);
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onPropertyChanged(IObservable<?> observable, Collection<Object> changes) {
		// The cast requires every observed object to be a BaseSensor; its current value is passed
		// on with the sensor's own source and type.
		BaseSensor<T> sensor = (BaseSensor<T>) observable; 
		
		onSensorEvent((T) sensor.get(), sensor.getSource(), sensor.getSensorType());
	}
	
	public final SensorSource getSource() {
		return source;
	}
	
	/**
	 * The new timeout takes effect in the next isTimedOut call.
	 */
	public final void setSource(SensorSource sensorSource, Integer timeoutMs) {
		synchronized (this) {
			source = sensorSource;
			this.timeoutMs = timeoutMs;
		}
	}
	
	/**
	 * Pushes the controller's measuring and active flags to each filter and clears
	 * lastDeliveryTimestamp, so the next sample with a positive timestamp is accepted.
	 */
	public synchronized void reset() {
		for (SensorFilter<F> filter : filters) {
			filter.setState(measuring, active);
		}
		
		lastDeliveryTimestamp = 0;
	}
	
	public final SensorType getSensorType() {
		return sensorType;
	}
			
	/**
	 * Does not notify any listener. Afterwards hasChanged is true unless the reported level is
	 * already UNKNOWN, and against INVALID it is not improving, since both are level 5.
	 */
	public static void resetQuality(BaseSensor<?> sensor) {
		sensor.getQuality().setCurrent(QualityLevel.UNKNOWN);
	}
	
	public final synchronized boolean isTimedOut(Long referenceTimestamp) {
		AppLogger.warn("timeout", "timestampOfLastDelivery: " + lastDeliveryTimestamp + " reference value: " + referenceTimestamp + " sensor timeout: " + timeoutMs);
		// Computed in long arithmetic. For example, last 6000, reference 10000 and timeout 3000
		// gives 6000 < 7000, so the controller is timed out.
		return lastDeliveryTimestamp < (referenceTimestamp - timeoutMs);
	}
	
	public final synchronized void restart() {
		reset();
	}

	public final synchronized long getLastDeliveryTimestamp() {
		return lastDeliveryTimestamp;
	}
}

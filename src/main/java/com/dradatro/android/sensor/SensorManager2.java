/*
 * Wires sensors to their controllers and runs all timed work for them on two daemon
 * HandlerThreads. Quality checks, reconnects and read timeouts run on one thread, and periodic
 * flushes on the other. The controller map comes from a SensorProvider and is keyed by sensor
 * type, then controller, then that controller's sensors. connectSensors and disconnectSensors
 * start or stop the sensors whose ConnectTrigger matches and manage their flush and timeout
 * messages. sensorAvailable, sensorConfigurationChanged and the SensorListener callbacks switch
 * sources, enable or disable sensors, and restart the quality and timeout timers.
 */
package com.dradatro.android.sensor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.SensorAvailableEvent;
import com.dradatro.android.events.sensor.SensorConfigurationChangedEvent;
import com.dradatro.android.sensor.location.LocationController;
import com.dradatro.android.sensor.altitude.AltitudeSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class SensorManager2 implements SensorListener {

	/**
	 * Built once by the provider; the handlers read it directly through the manager.
	 */
	final Map<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>> controllers;
	
	/**
	 * Null if the provider made no LOCATION controller, and after shutdown.
	 */
	LocationController locationController;
	private AltitudeSensor altitudeController;
	final Handler reconnectHandler;
	final Handler controllerReconnectHandler;
	final Handler timeoutHandler;
	final Handler flushHandler;
	final Handler qualityHandler;

	final String tag;
	
	final private Context context;
	
	final private HandlerThread mainThread;
	final private HandlerThread flushingThread;
	
	/**
	 * Delay before a quality change is reported: short when the level improves and long when it
	 * worsens, so a drop must persist for 10 s.
	 */
	private final static Integer QUALITY_DELAY_SHORT_MS	= 100;
	private final static Integer QUALITY_DELAY_LONG_MS	= 10000;
	
	static final Integer DEFAULT_DELAY_MS = 1000;
	/**
	 * Timestamp last passed to onSensorUpdateDelayed.
	 */
	long lastTimestamp = 0;
	
	public SensorManager2(Context context, SensorProvider sensorProvider) {
		this.tag = ApplicationStatus.getInstance().getProjectConfiguration().getLogTag();
		this.context = context;
		
		// getLooper returns null for a thread that has not been started, so each thread is started
		// before its handlers are built.
		this.mainThread = new HandlerThread("SensorManager-MainThread");
		this.mainThread.setDaemon(true);
		this.mainThread.start();
		
		this.flushingThread = new HandlerThread("SensorManager-FlushingThread");
		this.flushingThread.setDaemon(true);
		this.flushingThread.start();
		
		// Flushing has its own thread, so flush tasks run apart from the quality, reconnect and
		// timeout messages on the main one.
		this.flushHandler = new FlushHandler(this, flushingThread.getLooper());
		this.qualityHandler = new QualityHandler(this, mainThread.getLooper());
		this.reconnectHandler = new ReconnectHandler(this, mainThread.getLooper());
		this.controllerReconnectHandler = new ControllerReconnectHandler(this, mainThread.getLooper());
		this.timeoutHandler = new SensorTimeoutHandler(this, mainThread.getLooper());
		
		// The provider receives this manager as the SensorListener.
		controllers = sensorProvider.createControllers(context, this);
		
		// The LOCATION and ALTITUDE controllers are taken as the first key of their type's map.
		if(controllers.containsKey(SensorType.LOCATION))
			locationController = (LocationController) controllers.get(SensorType.LOCATION).keySet().iterator().next();
		if(controllers.containsKey(SensorType.ALTITUDE))
			altitudeController = (AltitudeSensor) controllers.get(SensorType.ALTITUDE).keySet().iterator().next();
		
		initControllers();
	}
	
	/**
	 * The message's what is the sensor's index in its list and its obj is the controller; this is
	 * the same pair removeMessages uses in disconnectSensor and onSensorUpdateDelayed.
	 */
	final void scheduleTimeout(SensorController<?,?,?> controller, List<BaseSensor<?>> sensors, BaseSensor<?> sensor) {
		Message msg = timeoutHandler.obtainMessage(sensors.indexOf(sensor), 0, 0, controller);
		timeoutHandler.sendMessageDelayed(msg, sensor.getTimeout());
	}
	
	/**
	 * Resets every controller once at construction, so each starts with lastDeliveryTimestamp 0
	 * and with its filters set from the initial flags.
	 */
	private void initControllers() {
		for (SensorType sensorType : controllers.keySet()) {
			for (SensorController<?,?,?> controller : controllers.get(sensorType).keySet()) {
				controller.prepare();
				controller.reset();
			}
		}
	}
	
	// true if the last location was delivered no longer than maxAgeMs before the reference timestamp
	final boolean isLocationUpToDate(Integer maxAgeMs, Long referenceTimestamp) {
		// For example, last delivery 5000, maxAgeMs 2000 and reference 7000 gives 7000 >= 7000, so
		// the location is up to date; this requires locationController to be set.
		Long lastLocationTimestamp = locationController.getLastDeliveryTimestamp();
		return lastLocationTimestamp != null && lastLocationTimestamp + maxAgeMs.intValue() >= referenceTimestamp;
	}
	
	final public void connectSensors(ConnectTrigger connectTrigger) {
		AppLogger.info(tag, "sensorMeasurementService::connectSensors");
		
		Set<Entry<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>>> controllerEntries = controllers.entrySet();
		List<SensorController<?,?,?>> finalControllers = new ArrayList<SensorController<?,?,?>>();
		for (Entry<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>> controllerEntry : controllerEntries) {			
			Set<Entry<SensorController<?,?,?>, List<BaseSensor<?>>>> sensorEntries = controllerEntry.getValue().entrySet();
		    for (Entry<SensorController<?,?,?>, List<BaseSensor<?>>> sensorEntry : sensorEntries) {
		    
		    	SensorController<?,?,?> controller = sensorEntry.getKey();
		    	
		    	// Every controller is collected whether or not any of its sensors matched the
		    	// trigger, and all are started only after every sensor has been handled.
		    	finalControllers.add(controller);

		        List<BaseSensor<?>> sensors = sensorEntry.getValue();
		        
		        for (BaseSensor<?> sensor : sensors) {
		        	
		        	BaseSensor.isDeprecated();
		        	
		        	connectSensor(connectTrigger, controller, sensors, sensor);
		        }
		    }
		}
		
		for (SensorController<?,?,?> controller : finalControllers) {
			AppLogger.info(tag, "after properties set for controller: " + controller.getSensorType().toString());
			
			controller.start();
		}
		
		AppLogger.info(tag, "sensorMeasurementService::connectSensorsFinished");
	}
	
	final void connectSensor(ConnectTrigger connectTrigger, SensorController<?,?,?> controller, List<BaseSensor<?>> sensors, BaseSensor<?> sensor) {
		if(sensor.getTrigger() == connectTrigger) {

			// A failed start is only logged, and the flush and timeout messages below are still
			// queued for the sensor.
			if (!sensor.isConnected()) {
				try {
					sensor.start();
				} catch (Exception e) {
					AppLogger.error(tag, "Exception during connection of Sensor -> try again after timeout interval", e);
				}
			} else {
				AppLogger.info(tag, "sensor is connected so reconnect is ignored for sensor type: " + sensor.getSource().toString());
			}

			// Starts the FlushHandler loop, which re-sends its message each interval.
			if (sensor.isFlushable()) {
				Message flushMessage = flushHandler.obtainMessage(0, sensor);
				flushHandler.sendMessageDelayed(flushMessage, sensor.getFlushInterval());	
			}
						
			// Only the sensor backing the controller's current source gets a read timeout.
			if(sensor.getSource() == controller.getSource()) {
				Message timeoutMessage = timeoutHandler.obtainMessage(sensors.indexOf(sensor), 0, 0, controller);
				timeoutHandler.sendMessageDelayed(timeoutMessage, sensor.getTimeout());
				AppLogger.info(tag, "sensor is connected and timeout: " + sensor.getTimeout() + " is set for sensor type: " + sensor.getSource().toString());
			}
			
			AppLogger.info(tag, "sensor is connected. type: " + sensor.getSource());
		}
	}
	
	final public void disconnectSensors(ConnectTrigger connectTrigger) {
		Set<Entry<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>>> controllerEntries = controllers.entrySet();
		for (Entry<SensorType, Map<SensorController<?,?,?>, List<BaseSensor<?>>>> controllerEntry : controllerEntries) {
			Set<Entry<SensorController<?,?,?>, List<BaseSensor<?>>>> sensorEntries = controllerEntry.getValue().entrySet();
			for (Entry<SensorController<?,?,?>, List<BaseSensor<?>>> sensorEntry : sensorEntries) {
				SensorController<?,?,?> controller = sensorEntry.getKey();
				List<BaseSensor<?>> sensors = sensorEntry.getValue();
				for (BaseSensor<?> sensor : sensors) {
					disconnectSensor(connectTrigger, controller, sensors, sensor);
				}
			}
		}
	}
	
	final void disconnectSensor(ConnectTrigger connectTrigger, SensorController<?,?,?> controller, List<BaseSensor<?>> sensors, BaseSensor<?> sensor) {
		if(sensor.getTrigger() == connectTrigger) {
			try {
				sensor.stop();
			} catch (Exception e) {
				AppLogger.error(tag, "Excpetion while disconnecting -> system will try again", e);
			}

			// Cancels the timeout with the same index and controller pair it was scheduled with;
			// this runs even if stop threw.
			timeoutHandler.removeMessages(sensors.indexOf(sensor), controller);
			AppLogger.info(tag, "sensor timeout is removed for sensor type: " + sensor.getSource());

			if (sensor.isFlushable()) {
				// The message is obtained only for its what value, 0, which together with the
				// sensor as obj matches the flush loop's pending message.
				Message flushMessage = flushHandler.obtainMessage(0, sensor);
				flushHandler.removeMessages(flushMessage.what, sensor);
			}
		}
	}
	
	public final void shutdown() {
		// Only sensors whose trigger is one of these three are stopped here; quitting the loopers
		// then drops any messages still pending.
		disconnectSensors(ConnectTrigger.APPLICATION_START);
		disconnectSensors(ConnectTrigger.SESSION_START);
		disconnectSensors(ConnectTrigger.CONFIGURATION);
		
		mainThread.quit();
		flushingThread.quit();
		
		locationController = null;
	}
	
	static BaseSensor<?> findSensor(SensorSource source, List<BaseSensor<?>> sensors) {
        for (BaseSensor<?> sensor : sensors) {
            // Returns the first sensor whose source equals the given one, or null if none does.
            if (sensor.getSource().equals(source))
                return sensor;
        }
        return null;
    }
	
	public final void sensorAvailable(SensorAvailableEvent event) {
		if (event != null) {
			SensorSource bestAvailableSource = event.getSensor();
			SensorType sensorType = event.getCategory();

			// Stops at the first controller whose getSources lists the event's source, whether or
			// not it switches.
			mainloop: for (Entry<SensorController<?,?,?>, List<BaseSensor<?>>> controllerEntry : controllers.get(sensorType).entrySet()) {
				SensorController<?,?,?> controller = controllerEntry.getKey();
				
				List<SensorSource> availableSources = controller.getSources();
				
				for(SensorSource filterSource : availableSources) {
					if(bestAvailableSource == filterSource) {
						SensorSource currentSource = controller.getSource();
						
						// A later position in getSources counts as better, and a controller
						// without a source gives index -1, so any listed source wins. For example,
						// with the current source at index 0 and the event's at 1, the controller
						// switches.
						int currentSourceIndex = availableSources.indexOf(currentSource);
						int bestAvailableSourceIndex = availableSources.indexOf(bestAvailableSource);
						
						if(bestAvailableSourceIndex > currentSourceIndex) {
							// use better source and disconnect low priority source
							List<BaseSensor<?>> sensors = controllers.get(sensorType).get(controller);
							
							BaseSensor<?> bestSensor = findSensor(bestAvailableSource, sensors);
							// The controller takes the new sensor's timeout; then the first sensor
							// of the old source is disconnected under its own trigger, which also
							// cancels its timeout and flush messages.
							controller.setSource(bestAvailableSource, bestSensor.getTimeout());

							AppLogger.info(tag, "setting source: " + bestAvailableSource + " for sensor category: " + sensorType);
							
							for(BaseSensor<?> sensor : sensors) {
								if(sensor.getSource() == currentSource) {
									sensor.isEnabled();
									
									// disconnect sensor
									AppLogger.info(tag, "sensor disconnect due better sensor, sensor type: " + sensor.getSource());
									
									disconnectSensor(sensor.getTrigger(), controller, sensors, sensor);
									break;
								}
							}
						}
						
						break mainloop;
					}
				}
			}
		}
	}
	
	/**
	 * Called when the sensor configuration changes.
	 * 
	 * @param event A SensorConfigurationChangedEvent containing the new configuration
	 */
	public final void sensorConfigurationChanged(SensorConfigurationChangedEvent event) {
		// Only the first controller of the event's category is considered.
		Map.Entry<SensorController<?, ?, ?>, List<BaseSensor<?>>> category = controllers.get(event.getCategory()).entrySet().iterator().next();
		SensorController<?, ?, ?> controller = category.getKey();
		
		List<BaseSensor<?>> sensors = controllers.get(event.getCategory()).get(controller);
		
		// A disabled event disconnects the connected sensors, while an enabled one switches the
		// controller to the event's sensor and connects it.
		if (!event.isEnabled()) {
			for (BaseSensor<?> sensor : sensors) {
				if(sensor.isConnected()) {
					// disconnectSensor acts only when the sensor's trigger is CONFIGURATION, so
					// connected sensors with another trigger keep running.
					disconnectSensor(ConnectTrigger.CONFIGURATION, controller, sensors, sensor);
					AppLogger.info(tag, "sensor is disconnected. category: " + sensor.getSensorType().toString() + " sourceType:" + sensor.getSource().toString());
				}
			}
		} else {
			for (BaseSensor<?> sensor : sensors) {
				if(sensor.getSource() == event.getSensor()) {
					// The source is set even if the sensor is already connected, and connectSensor
					// starts the sensor only if its trigger is CONFIGURATION.
					controller.setSource(event.getSensor(), sensor.getTimeout());
					
					if(!sensor.isConnected()) {
						connectSensor(ConnectTrigger.CONFIGURATION, controller, sensors, sensor);
						AppLogger.info(tag, "sensor is connected. category: " + sensor.getSensorType().toString() + " sourceType:" + sensor.getSource().toString());
					}
				} else if(sensor.isConnected()) {
					BaseSensor.isDeprecated();
				}
			}
		}
	}
	
	@Override
	public final void onSensorUpdate(BaseSensor<?> sensor) {
		// Each sensor has at most one observation window at a time, and QualityHandler checks
		// whatever level it finds when the delay ends. For example, reported MODERATE and current
		// EXCELLENT is improving, so it is checked after 100 ms.
		if (!sensor.getQuality().isObserving()) {
			long delay;

			if (sensor.getQuality().isImproving())
				delay = QUALITY_DELAY_SHORT_MS;
			else
				delay = QUALITY_DELAY_LONG_MS;

			if (delay > 0) {
				AppLogger.info(tag, "SensorManager::onSensorValueReceived. Enable sensor quality transition detection. type: " + sensor.getSource() + " state: " + sensor.getQuality().getReported().toString() + " , observation state: "
						+ sensor.getQuality().getCurrent().toString() + " delay: " + delay);

				sensor.getQuality().setObserving(true);

				Message msg = qualityHandler.obtainMessage(0, sensor);
				qualityHandler.sendMessageDelayed(msg, delay);
			}
		}
	}
	
	@Override
	public final void onSensorUpdateDelayed(BaseSensor<?> sensor, long timestamp) {
		// Each delivery cancels and reschedules the sensor's timeout under the first controller of
		// its type, so the timeout fires only after getTimeout milliseconds pass without a
		// delivery.
		this.lastTimestamp = timestamp;

		Map.Entry<SensorController<?, ?, ?>, List<BaseSensor<?>>> controllerEntry = controllers.get(sensor.getSensorType()).entrySet().iterator().next();
		SensorController<?, ?, ?> controller = controllerEntry.getKey();
		List<BaseSensor<?>> sensors = controllers.get(sensor.getSensorType()).get(controller);

		// re-schedule reading timeout:
		timeoutHandler.removeMessages(sensors.indexOf(sensor), controller);
		scheduleTimeout(controller, sensors, sensor);
	}
}

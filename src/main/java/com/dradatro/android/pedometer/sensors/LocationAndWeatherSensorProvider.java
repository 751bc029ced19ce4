/*
 * Builds the sensor wiring for location and weather, keyed by SensorType, where each type maps one
 * controller to the list of sensors that feed it. The location sensor publishes to a
 * LocationController, and that same controller is passed to the weather sensor, whose events go to
 * a WeatherEventProcessor. Each controller is bound to its sensor's source and timeout. Every call
 * creates a new, independent set of sensors and controllers.
 */
package com.dradatro.android.pedometer.sensors;

import android.content.Context;

import com.dradatro.android.events.sensor.WeatherEvent;
import com.dradatro.android.sensor.BaseSensor;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorListener;
import com.dradatro.android.sensor.SensorProvider;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensor.location.GoogleLocationSensor;
import com.dradatro.android.sensor.location.LocationController;
import com.dradatro.android.sensor.weather.WeatherEventProcessor;
import com.dradatro.android.sensor.weather.WundergroundWeatherSensor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationAndWeatherSensorProvider
  implements SensorProvider
{
  @Override
  public final Map<SensorType, Map<SensorController<?, ?, ?>, List<BaseSensor<?>>>> createControllers(Context paramContext, SensorListener paramSensorListener)
  {
    Map localObject1 = new HashMap();
    HashMap localHashMap1 = new HashMap();
    List localObject2 = new ArrayList();
    GoogleLocationSensor localGoogleLocationSensor = new GoogleLocationSensor(paramContext);
    localObject2.add(localGoogleLocationSensor);
    LocationController localLocationController = new LocationController(paramContext);
    // Subscribing makes the controller receive this sensor's events, and the caller's listener is
    // attached to the sensor as well.
    localGoogleLocationSensor.subscribe(localLocationController);
    localGoogleLocationSensor.setListener(paramSensorListener);
    // The controller takes the sensor's own source and its timeout, boxed as an Integer.
    localLocationController.setSource(localGoogleLocationSensor.getSource(), Integer.valueOf(localGoogleLocationSensor.getTimeout()));
    localHashMap1.put(localLocationController, localObject2);
    localObject1.put(SensorType.LOCATION, localHashMap1);
    ArrayList localArrayList = new ArrayList();
    // the weather sensor resolves its position through the location controller
    BaseSensor<WeatherEvent> localWundergroundWeatherSensor = new WundergroundWeatherSensor(paramContext, localLocationController);
    WeatherEventProcessor localWeatherEventProcessor = new WeatherEventProcessor();
    // Same binding as for location, except that here setSource runs before the processor
    // subscribes.
    localWeatherEventProcessor.setSource(localWundergroundWeatherSensor.getSource(), Integer.valueOf(localWundergroundWeatherSensor.getTimeout()));
    localWundergroundWeatherSensor.subscribe(localWeatherEventProcessor);
    localArrayList.add(localWundergroundWeatherSensor);
    HashMap localHashMap2 = new HashMap();
    localHashMap2.put(localWeatherEventProcessor, localArrayList);
    // The result holds exactly two entries, LOCATION and WEATHER, each with one controller and one
    // sensor.
    localObject1.put(SensorType.WEATHER, localHashMap2);
    return localObject1;
  }
}

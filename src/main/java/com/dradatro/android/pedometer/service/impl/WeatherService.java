/*
 * Service that connects location and weather sensors and records weather readings for the current
 * session; SessionService starts and stops it. Sensor events come through the EventManager into
 * the RTService dispatcher, which calls onSensorValueReceived on its own thread when
 * ProcessedSensorEventFilter accepts them. A WEATHER reading updates the current session view
 * model and is then written to the session content store under the view model's internal session
 * id.
 */
package com.dradatro.android.pedometer.service.impl;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.pedometer.events.SessionEvent;
import com.dradatro.android.pedometer.events.filter.ProcessedSensorEventFilter;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.sensors.LocationAndWeatherSensorProvider;
import com.dradatro.android.pedometer.service.RTService;
import com.dradatro.android.pedometer.viewmodel.CurrentSessionViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensor.ConnectTrigger;
import com.dradatro.android.sensor.SensorManager2;
import com.dradatro.android.sensordata.TimeWindowData;

import java.util.Calendar;

public class WeatherService extends RTService {

    private CurrentSessionViewModel sessionViewModel;
    private SensorManager2 sensorManager;

    public WeatherService() {
        // Gives its dispatcher thread the same name that SessionService uses.
        super("SessionServiceThread");
    }

    @Override
    public void onCreate() {
        // Must call the base class to initialize Service
        super.onCreate();
        // Fetched once and kept for every later reading.
        sessionViewModel = PedometerViewModel.getInstance().getCurrentSessionViewModel();
        // The location sensor feeds the weather sensor, whose readings come back as events.
        sensorManager = new SensorManager2(getApplicationContext(), new LocationAndWeatherSensorProvider());
        sensorManager.connectSensors(ConnectTrigger.APPLICATION_START);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.shutdown();
    }


    @Override
    protected final void registerEvents() {
        subscribeWithListener(ProcessedSensorEvent.class, SessionEvent.SENSOR_VALUE_RECEIVED.getCallbackName(), true, new ProcessedSensorEventFilter());
    }

    @Override
    protected final void unregisterEvents() {
        unsubscribe(ProcessedSensorEvent.class, SessionEvent.SENSOR_VALUE_RECEIVED.getCallbackName(), true);
    }

    public void onSensorValueReceived(ProcessedSensorEvent<?> a_Event) {
        // An event is ignored when both its data list and its single data are null. The WEATHER
        // branch reads getData and skips the event when only the list is set.
        if (a_Event != null && (a_Event.getDataList() != null || a_Event.getData() != null)) {

            // Only the WEATHER category is handled; every other category is ignored.
            switch (a_Event.getCategory()) {
                case WEATHER:
                    // A WEATHER event's data is cast to TimeWindowData; any other type throws
                    // ClassCastException, which the dispatcher catches and logs.
                    TimeWindowData data = (TimeWindowData) a_Event.getData();
                    if (data == null) {
                        break;
                    }

                    Calendar startDate = data.getStart();
                    Calendar endDate = data.getEnd();
                    Float value = data.getValue();
                    int count = data.getCount();
                    boolean outside = data.isOutsideWindow();

                    // The value goes to the view model boxed, but the database call below unboxes
                    // it, so a null value throws there after the view model has been updated.
                    sessionViewModel.updateWeather(startDate, endDate, value, count, outside);
                    AppLogger.debug("dradatro.pedometer", "Weather received: " + value);

                    // save to db ...
                    SessionContentManager.getInstance(getApplicationContext()).updateWeather(PedometerViewModel.getInstance().getCurrentSessionViewModel().internalSessionId.get().intValue(), count, value.floatValue());
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Passes weather events straight through, with no filters. The TimeWindowData from each
 * WeatherEvent is wrapped with the event in a ProcessedSensorEvent and fired asynchronously, and
 * its timestamp becomes the delivery timestamp. start and stop do nothing.
 */
package com.dradatro.android.sensor.weather;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.SensorEvent;
import com.dradatro.android.events.sensor.WeatherEvent;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensordata.TimeWindowData;

import java.util.ArrayList;
import java.util.List;

public final class WeatherEventProcessor extends SensorController {
    @Override
    protected final long processEvent(SensorEvent sensorEvent, SensorSource source, SensorType type) {
        WeatherEvent e = (WeatherEvent) sensorEvent;
        ProcessedSensorEvent<TimeWindowData> event = new ProcessedSensorEvent<TimeWindowData>(e, e.getWeatherData());
        EventManager.getInstance().fireAsync(event);
        // Every event is delivered, so the returned timestamp is always the data's own.
        return e.getWeatherData().getTimestamp();
    }

    public WeatherEventProcessor() {
        super(SensorType.WEATHER, ProcessedSensorEvent.class);
        // The source is fixed, and getSources lists it as the only one.
        this.source = SensorSource.WUNDERGROUND_WEATHER_ONLINE;
    }

    @Override
    public final List<SensorSource> getSources() {
        final List<SensorSource> sources = new ArrayList<SensorSource>();
        sources.add(SensorSource.WUNDERGROUND_WEATHER_ONLINE);
        return sources;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}

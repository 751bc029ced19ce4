/*
 * Matches sensor events by their processed flag and, optionally, by sensor category. isSameAs
 * reads the package-private expected and sensorType fields, which other code in this package can
 * set before matching.
 */
package com.dradatro.android.pedometer.events.filter;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.validation.Validatable;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.sensor.SensorType;

/**
 * A filter that accepts any {@link ProcessedSensorEvent} by default, optionally filters by sensor type and processed state
 * 
 */
public final class ProcessedSensorEventFilter<T extends ProcessedSensorEvent> implements Validatable {
    boolean expected = true;
    SensorType sensorType = SensorType.NOT_SET;

    @Override
    public final boolean isValid() {
        return false;
    }

    @Override
    public final boolean isSameAs(Event event1) {
        // An argument that is not a ProcessedSensorEvent throws ClassCastException here; a null
        // passes the cast and is rejected just below.
        ProcessedSensorEvent event = (ProcessedSensorEvent) event1;
        if (event == null) {
            return false;
        }
        // NOT_SET works as a wildcard that lets any category through; any other value must equal
        // the event's category.
        if (!sensorType.equals(SensorType.NOT_SET) && !sensorType.equals(event.getCategory())) {
            return false;
        }
        // True exactly when isProcessed() equals expected, so with the default of true an
        // unprocessed event of any category returns false.
        if (expected && event.isProcessed() || !expected && !event.isProcessed()) {
            return true;
        } else {
            return false;
        }
    }
}

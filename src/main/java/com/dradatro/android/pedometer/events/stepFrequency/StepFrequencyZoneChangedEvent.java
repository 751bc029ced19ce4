/*
 * An event carrying step frequency zone data, built with a fixed value of 3 passed to the Event
 * constructor and read back through getData.
 */
package com.dradatro.android.pedometer.events.stepFrequency;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.pedometer.stepfrequency.StepFrequencyZoneData;

public class StepFrequencyZoneChangedEvent extends Event {

    private final StepFrequencyZoneData data;

    public StepFrequencyZoneChangedEvent(StepFrequencyZoneData data) {
        super(3);
        this.data = data;
    }

    public StepFrequencyZoneData getData() {
        return data;
    }
}

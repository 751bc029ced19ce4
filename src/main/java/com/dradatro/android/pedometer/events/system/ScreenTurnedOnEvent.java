package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * Defines a screen turned on event
 * 
 */
public class ScreenTurnedOnEvent extends Event {
    /**
     * Base code 2, the same as ScreenTurnedOffEvent.
     */
    public ScreenTurnedOnEvent() {
        super(2);
    }
}

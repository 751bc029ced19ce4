package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * Defines a screen turned off event
 * 
 */
public class ScreenTurnedOffEvent extends Event {
    /**
     * Base code 2, the same as ScreenTurnedOnEvent.
     */
    public ScreenTurnedOffEvent() {
        super(2);
    }
}

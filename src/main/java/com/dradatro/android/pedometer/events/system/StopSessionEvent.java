package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * An event requesting the current session to be stopped
 * 
 */
public class StopSessionEvent extends Event {
    /**
     * Base code 2, the same as StartSessionEvent.
     */
    public StopSessionEvent() {
        super(2);
    }
}

package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * An event requesting a new session to be started
 * 
 */
public class StartSessionEvent extends Event {
    private int sessionId;

    public StartSessionEvent() {
        super(2);
    }

    /**
     * sessionId is never assigned in this class, so this returns 0.
     */
    public final int getSessionId() {
        return sessionId;
    }
}

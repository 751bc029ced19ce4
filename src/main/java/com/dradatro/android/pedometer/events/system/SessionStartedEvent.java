package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * Defines a session started event
 * 
 */
public class SessionStartedEvent extends Event {
    int sessionId;

    /**
     * Instantiates a new session started event for the passed sessionId
     * 
     * @param sessionId
     *            The id of the session
     */
    public SessionStartedEvent(int sessionId) {
        super(1);
        this.sessionId = sessionId;
    }
}

/*
 * Event for a stopped session that carries the session id and a save flag. Both are fixed at
 * construction and read through getters, and the base constructor receives 1.
 */
package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

public class SessionStoppedEvent extends Event {
    private int sessionId;
    private boolean saveSession;

    public SessionStoppedEvent(int sessionId, boolean saveSession) {
        super(1);
        this.sessionId = sessionId;
        this.saveSession = saveSession;
    }

    public final int getSessionId() {
        return sessionId;
    }

    public final boolean getSaveSession() {
        return saveSession;
    }
}

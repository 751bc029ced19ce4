/*
 * Event with no payload, built by passing 2 to the Event base constructor.
 */
package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

public class ResumeSessionEvent extends Event {
    public ResumeSessionEvent() {
        super(2);
    }
}

/*
 * Stateful filter that matches a session-time event only when its time passes the current interval
 * boundary. Each match moves the threshold past that time, so one instance follows one stream of
 * times and fires at most once per interval.
 */
package com.dradatro.android.pedometer.events.filter;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.validation.Validatable;
import com.dradatro.android.events.sensor.SessionTimeEvent;

public final class SessionTimeFilter implements Validatable {
    private int intervalMs = 20000;
    private boolean enabled = false;
    private int threshold = 20000;

    @Override
    public final boolean isSameAs(Event event1) {
        boolean result = false;
        SessionTimeEvent event = (SessionTimeEvent)event1;

        if (event != null) {
            // The comparison is strict, so a time of exactly 20000 does not match. Example: 45000
            // sets the threshold to (45000 / 20000 + 1) * 20000 = 60000, so a following 50000
            // returns false.
            if (event.getSessionTime() > threshold) {
                // advance the threshold to the next interval boundary past the current session time
                threshold = (int)(((event.getSessionTime() / intervalMs) + 1L) * intervalMs);
                result = true;
            }
        }

        return result;
    }

    @Override
    public final boolean isValid() {
        return enabled;
    }

    public SessionTimeFilter() {
    }
}

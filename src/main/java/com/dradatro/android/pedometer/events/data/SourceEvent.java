/*
 * Event carrying a single ZoneBounds value that is fixed at construction; the Event base
 * constructor receives 3.
 */
package com.dradatro.android.pedometer.events.data;

import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.pedometer.statistics.ZoneBounds;

public final class SourceEvent extends Event {
    private final ZoneBounds source;

    public SourceEvent(ZoneBounds source) {
        super(3);
        this.source = source;
    }
}

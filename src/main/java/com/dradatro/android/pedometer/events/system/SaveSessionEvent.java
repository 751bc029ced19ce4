/*
 * Event carrying one save flag that is fixed at construction and read back through getSave; the
 * base constructor receives 1.
 */
package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

public class SaveSessionEvent extends Event {
    private boolean save;

    public SaveSessionEvent(boolean save) {
        super(1);
        this.save = save;
    }

    public final boolean getSave() {
        return save;
    }
}

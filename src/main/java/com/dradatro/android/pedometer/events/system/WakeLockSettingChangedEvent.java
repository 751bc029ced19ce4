package com.dradatro.android.pedometer.events.system;

import com.dradatro.android.common.util.events.Event;

/**
 * Defines a WakeLock setting change event
 * 
 */
public class WakeLockSettingChangedEvent extends Event {
    /**
     * Base code 2; the event carries no data about the new setting.
     */
    public WakeLockSettingChangedEvent() {
        super(2);
    }
}

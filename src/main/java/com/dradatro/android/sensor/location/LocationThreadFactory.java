/*
 * Names each thread "LocationThread" and marks it daemon, so these threads alone never keep the
 * JVM from exiting.
 */
package com.dradatro.android.sensor.location;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the daemon threads on which location fixes are checked.
 */
final class LocationThreadFactory implements ThreadFactory
{
    @Override
    public final Thread newThread(final Runnable runnable)
    {
        final Thread thread = new Thread(runnable, "LocationThread");
        thread.setDaemon(true);
        return thread;
    }
}

/*
 * Processes one location fix on the sensor's executor. It first writes the raw fix to the GPS raw
 * data writer when one exists, then drops fixes that have implausible altitude, go back in time or
 * imply excessive speed. Fixes within 2 s of fix time of the last published one are throttled. An
 * accepted fix updates the sensor's quality, is set as a `LocationEvent`, becomes the sensor's
 * `lastLocation`, and is reported to the listener with the time it was received.
 */
package com.dradatro.android.sensor.location;

import android.location.Location;

import com.dradatro.android.common.util.WorkoutCalculator;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.LocationEvent;
import com.dradatro.android.gps.GpsRawDataWriter;
import com.dradatro.android.sensordata.LocationData;

final class LocationUpdateTask
        implements Runnable
{
    private final Location location;
    final LocationSensor sensor;
    /**
     * This is always 1 here, so the throttled publish branch is the one that runs.
     */
    private final int updateMode;

    LocationUpdateTask(final LocationSensor sensor, final Location location)
    {
        this.sensor = sensor;
        this.location = location;
        this.updateMode = 1;
    }

    @Override
    public final void run()
    {
        try
        {
            final long currentTimeMillis = System.currentTimeMillis();
            final GpsRawDataWriter instance = GpsRawDataWriter.getInstance();
            if (instance != null)
            {
                // The raw fix is recorded before any filtering, so dropped fixes are logged too.
                instance.appendLocation(this.location, currentTimeMillis);
            }
            // drop fixes with implausible altitude or speed
            if (this.location.getAltitude() > 8900.0)
            {
                return;
            }
            if (this.sensor.lastLocation != null)
            {
                // The distance in metres is truncated to a whole number, and the time gap is taken
                // in milliseconds from the fixes' own times.
                final long n = (long)this.location.distanceTo(this.sensor.lastLocation);
                final long n2 = this.location.getTime() - this.sensor.lastLocation.getTime();
                // A negative gap means an out-of-order fix, which is dropped just like an
                // implausibly fast jump.
                if (n2 < 0L || WorkoutCalculator.speedMps(n, n2) > 100.0f)
                {
                    return;
                }
            }
            switch (this.updateMode)
            {
                case 1:
                    // At most one fix per 2000 ms of fix time is published. For example, with the
                    // last update at 10000 and a new fix at 11500, 12000 < 11500 is false, so the
                    // fix is dropped and does not become `lastLocation`.
                    if (this.sensor.lastUpdateTime + 2000L < this.location.getTime())
                    {
                        this.sensor.lastUpdateTime = this.location.getTime();
                        final LocationSensor sensor = this.sensor;
                        final float accuracy = this.location.getAccuracy();
                        final LocationSensor sensor2 = this.sensor;
                        sensor.updateQuality(LocationSensor.qualityFromValue(accuracy), this.location.getAccuracy());
                        // The event data carries the receive time rather than the fix's own time.
                        final LocationData locationData = new LocationData(currentTimeMillis, this.location, this.sensor.source);
                        this.sensor.set(new LocationEvent(this.sensor.getSource(), locationData));
                        break;
                    }
                    return;
                default:
                    break;
            }
            // Only published fixes become the reference for the next speed check.
            this.sensor.lastLocation = this.location;
            if (this.sensor.listener != null)
            {
                this.sensor.listener.onSensorUpdateDelayed(this.sensor, currentTimeMillis);
            }
        }
        catch (Throwable t)
        {
            // Any error is logged here instead of escaping the task.
            AppLogger.fatal(this.sensor.tag, "unexpected position problem", t);
        }
    }
}

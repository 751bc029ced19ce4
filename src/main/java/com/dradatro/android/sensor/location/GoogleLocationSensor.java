/*
 * Feeds the base LocationSensor with fixes from Android's GPS provider, registering its listener
 * on start and removing it on stop.
 */
package com.dradatro.android.sensor.location;

import android.content.Context;
import android.location.LocationManager;

import com.dradatro.android.sensor.SensorSource;

/**
 * Location sensor fed by the GPS provider.
 */
public final class GoogleLocationSensor extends LocationSensor
{
    private final GpsLocationListener gpsListener = new GpsLocationListener(this);

    public GoogleLocationSensor(final Context context)
    {
        super(context, SensorSource.LOCATION_GPS);
    }

    @Override
    public final int getReconnectInterval()
    {
        return 60000;
    }

    @Override
    public final void start()
    {
        // Updates come no more often than the flush interval, with no minimum distance, and are
        // requested before super.start.
        this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, this.getFlushInterval(), 0.0f, this.gpsListener);
        super.start();
    }

    @Override
    public final void stop()
    {
        // Reverse order of start: the base stops first, then the provider listener is removed.
        super.stop();
        this.locationManager.removeUpdates(this.gpsListener);
    }
}

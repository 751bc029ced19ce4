/*
 * Network-provider location sensor that registers for network fixes on `start` and removes the
 * registration on `stop`. On every start after the first, it removes the old registration before
 * registering again.
 */
package com.dradatro.android.sensor.location;

import android.content.Context;
import android.location.LocationManager;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.sensor.SensorSource;

public final class NetworkLocationSensor extends LocationSensor
{
    /**
     * This listener forwards each network fix to this sensor's `onLocationChanged`.
     */
    private final GpsLocationListener listener2 = new GpsLocationListener(this);

    public NetworkLocationSensor(final Context context)
    {
        super(context, SensorSource.LOCATION_NETWORK);
    }

    @Override
    public final int getReconnectInterval()
    {
        // A reconnect is attempted 60 s after a disconnect.
        return 60000;
    }

    @Override
    public final void start()
    {
        // This check must run before `super.start()`, which clears `firstConnect`.
        if (!this.firstConnect)
        {
            AppLogger.error(this.tag, "LocationSensor disconnected first for reconnect " + this.getSource().toString());
            this.stop();
        }
        // A minimum time of 0 ms and a minimum distance of 0 m request every network fix.
        this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, this.getFlushInterval(), 0.0f, this.listener2);
        AppLogger.error(this.tag, "LocationSensor registered" + this.getSource().toString());
        super.start();
    }

    @Override
    public final void stop()
    {
        // The connected flag is cleared before the platform registration is removed.
        super.stop();
        this.locationManager.removeUpdates(this.listener2);
    }
}

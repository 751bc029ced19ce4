/*
 * Adapts the platform location listener to a `LocationCallback`: each new fix is passed straight
 * on, and GPS status, provider and status changes are ignored.
 */
package com.dradatro.android.sensor.location;

import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class GpsLocationListener
        implements GpsStatus.Listener, LocationListener
{
    /**
     * This callback receives every fix the platform delivers to this listener.
     */
    private LocationCallback callback;

    public GpsLocationListener(final LocationCallback callback)
    {
        this.callback = callback;
    }

    /**
     * GPS status changes are not used; only fixes matter.
     */
    @Override
    public final void onGpsStatusChanged(final int n)
    {
    }

    @Override
    public final void onLocationChanged(final Location location)
    {
        this.callback.onLocationChanged(location);
    }

    @Override
    public final void onProviderDisabled(final String s)
    {
    }

    @Override
    public final void onProviderEnabled(final String s)
    {
    }

    @Override
    public final void onStatusChanged(final String s, final int n, final Bundle bundle)
    {
    }
}

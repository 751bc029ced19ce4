/*
 * Receives each new location fix from a platform listener.
 */
package com.dradatro.android.sensor.location;

import android.location.Location;

public interface LocationCallback
{
    void onLocationChanged(Location location);
}

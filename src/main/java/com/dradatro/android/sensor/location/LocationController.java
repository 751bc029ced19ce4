/*
 * Turns location sensor events into processed location events and also supplies a fallback fix
 * when measuring stops. GPS fixes pass through speed and CDF filters while measuring is on and the
 * controller is not active. A fix that is filtered out or repeats the last one is held in
 * `pendingEvent` rather than published. Fixes that pass, and fixes from any other source, are
 * fired asynchronously and stored with `set`. `stop` picks the best last-known fix from the
 * providers the app has permission for and stores it as a network-sourced event.
 */
package com.dradatro.android.sensor.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.LocationEvent;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.SensorEvent;
import com.dradatro.android.sensor.SensorController;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;
import com.dradatro.android.sensor.filter.CdfLocationFilter;
import com.dradatro.android.sensor.filter.SpeedFilter;
import com.dradatro.android.sensordata.LocationData;

import java.util.ArrayList;
import java.util.List;

public final class LocationController extends SensorController
{
    private Context context;
    /**
     * This is the last filtered fix that was published, used to drop exact repeats.
     */
    private LocationData lastLocation;
    /**
     * This holds the raw data of the most recent fix the filters rejected, and is cleared once a
     * fix is published.
     */
    private LocationData pendingEvent;

    public LocationController(final Context context)
    {
        super(SensorType.LOCATION, ProcessedSensorEvent.class);
        if (context != null)
        {
            this.context = context;
            this.addFilter(new SpeedFilter());
            this.addFilter(new CdfLocationFilter());
            this.pendingEvent = null;
        }
    }

    @Override
    protected final long processEvent(final SensorEvent sensorEvent, final SensorSource sensorSource, final SensorType sensorType)
    {
        final LocationEvent locationEvent = (LocationEvent)sensorEvent;
        // Unless a GPS fix is accepted, the returned delivery time stays the previous one.
        long lastDeliveryTimestamp = this.lastDeliveryTimestamp;
        LocationData locationData = locationEvent.getLocationData().copy();
        switch (sensorSource)
        {
            case LOCATION_GPS:
                // Filtering applies only during a measurement while the controller is not active;
                // otherwise the fix is passed through unfiltered.
                if (this.measuring && !this.active)
                {
                    locationData = (LocationData)this.applyFilters(locationData);
                    // A fix the filters reject (null) or one equal to the last published fix is
                    // not published, and the unchanged timestamp is returned.
                    if (locationData == null || locationData.equals(this.lastLocation))
                    {
                        AppLogger.verbose(this.tag, "LocationController::onSensorValueReceivedInternally filtered");
                        this.pendingEvent = locationEvent.getLocationData();
                        return lastDeliveryTimestamp;
                    }
                    this.lastLocation = locationData;
                }
                else
                {
                    // The stored fix is cleared outside filtering, so the next filtered run does
                    // not compare against a stale fix.
                    this.lastLocation = null;
                }
                // An accepted GPS fix advances the delivery time to the fix's own timestamp.
                lastDeliveryTimestamp = locationData.getTimestamp();
                this.pendingEvent = null;
                AppLogger.debug(this.tag, "location received");
            // The GPS case has no break, so an accepted GPS fix falls through and is published
            // like fixes from other sources.
            default:
                final ProcessedSensorEvent<LocationData> processedSensorEvent = new ProcessedSensorEvent<LocationData>(sensorSource, sensorType, locationData, 3, true);
                EventManager.getInstance().fireAsync(processedSensorEvent);
                this.set(processedSensorEvent);
                return lastDeliveryTimestamp;
        }
    }

    @Override
    public final List<SensorSource> getSources()
    {
        // Only GPS is listed. In the timeout handler, the source's index is therefore 0 or -1,
        // which always leads to a restart rather than a fallback.
        final ArrayList<SensorSource> list = new ArrayList<SensorSource>();
        list.add(SensorSource.LOCATION_GPS);
        return list;
    }

    @Override
    public final void reset()
    {
        // While a measurement runs, the filter state is kept so a reset does not let repeated
        // fixes through.
        if (!this.measuring)
        {
            this.pendingEvent = null;
            this.lastLocation = null;
        }
        super.reset();
    }

    @Override
    public final void start()
    {
        // Fixes are filtered from the start of the measurement on.
        this.measuring = true;
    }

    @Override
    public final void stop()
    {
        Location location = null;
        final LocationManager locationManager = (LocationManager)this.context.getSystemService("location");
        if (locationManager != null)
        {
            long bestTime = Long.MIN_VALUE;
            final PackageManager packageManager = this.context.getPackageManager();
            // `checkPermission` returns 0 when the permission is granted.
            final boolean fineAllowed = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION", this.context.getPackageName()) == 0;
            final boolean coarseAllowed = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", this.context.getPackageName()) == 0;
            float bestAccuracy = Float.MAX_VALUE;
            for (final String s : locationManager.getAllProviders())
            {
                // The hybrid, gps and passive providers need fine permission, and network needs
                // coarse; any other provider is queried without a check.
                if (s.equals("hybrid") && !fineAllowed || s.equals("gps") && !fineAllowed || s.equals("passive") && !fineAllowed || s.equals("network") && !coarseAllowed)
                {
                    continue;
                }
                final Location lastKnownLocation = locationManager.getLastKnownLocation(s);
                if (lastKnownLocation != null)
                {
                    final float accuracy = lastKnownLocation.getAccuracy();
                    final long time = lastKnownLocation.getTime();
                    // A smaller accuracy value is a tighter radius, so the most accurate fix wins
                    // outright.
                    if (accuracy < bestAccuracy)
                    {
                        bestTime = time;
                        location = lastKnownLocation;
                        bestAccuracy = accuracy;
                        continue;
                    }
                    // a newer fix may replace a poor one if it is not much less accurate
                    if (bestAccuracy > 20.0f && accuracy < 10.0f + bestAccuracy && time > bestTime)
                    {
                        // Take best = 30 m at time 100 and a new fix of 35 m at time 200: 30 > 20,
                        // 35 < 40, and it is newer, so it replaces the fix. The best accuracy
                        // stays 30, so later fixes are still compared against 30.
                        bestTime = time;
                        location = lastKnownLocation;
                    }
                }
            }
        }
        // If no provider has a last-known fix, nothing is stored.
        if (location != null)
        {
            // The fallback fix is always labelled as network-sourced and built with a timestamp of
            // 0.
            this.set(new ProcessedSensorEvent<LocationData>(SensorSource.LOCATION_NETWORK, SensorType.LOCATION, new LocationData(0L, location, SensorSource.LOCATION_NETWORK), 3, false));
        }
    }
}

/*
 * Base location sensor that receives platform fixes and processes each one on its own
 * single-thread executor. It tracks the connection state, the last accepted fix and the last
 * update time used by `LocationUpdateTask`. It reports a fixed 60 s timeout and a single reconnect
 * capability of 0 ms.
 */
package com.dradatro.android.sensor.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.LocationEvent;
import com.dradatro.android.sensor.BaseSensor;
import com.dradatro.android.sensor.ConnectTrigger;
import com.dradatro.android.sensor.SensorSource;
import com.dradatro.android.sensor.SensorType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class LocationSensor extends BaseSensor<LocationEvent>
        implements LocationCallback
{
    /**
     * All location sensors share one thread factory, but each sensor gets its own executor.
     */
    private static final ThreadFactory threadFactory = new LocationThreadFactory();
    private final ThreadPoolExecutor executor;
    /**
     * This starts as true and is cleared by the first `start`, so subclasses can tell a reconnect
     * from a first connect.
     */
    protected boolean firstConnect;
    /**
     * This is the last fix that passed the task's checks, used to measure speed to the next fix.
     */
    Location lastLocation = null;
    private Long lastLocationTime;
    /**
     * At -1, the first fix always passes the task's 2 s throttle.
     */
    long lastUpdateTime = -1L;
    protected LocationManager locationManager;

    public LocationSensor(final Context context, final SensorSource sensorSource)
    {
        super(SensorType.LOCATION, sensorSource, ConnectTrigger.APPLICATION_START, LocationEvent.class);
        // One thread with its own queue keeps the fixes of each sensor in order.
        this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), LocationSensor.threadFactory);
        this.locationManager = (LocationManager)context.getSystemService("location");
        this.firstConnect = true;
        this.lastLocationTime = null;
    }

    @Override
    public final List<Integer> getCapabilities()
    {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // The single value 0 means the timeout handler clamps every reconnect index to 0, so
        // reconnects are posted with no delay.
        list.add(0);
        return list;
    }

    @Override
    public final int getFlushInterval()
    {
        // Subclasses use 0 as the minimum time between platform updates, which requests fixes as
        // often as they come.
        return 0;
    }

    @Override
    public final void onLocationChanged(final Location location)
    {
        // Fixes are queued on the sensor's executor, so filtering and publishing run off the
        // callback thread.
        this.executor.execute(new LocationUpdateTask(this, location));
    }

    @Override
    public final int getTimeout()
    {
        return 60000;
    }

    @Override
    public void start()
    {
        if (this.firstConnect)
        {
            this.firstConnect = false;
        }
        // Clearing the stored time makes a new connection start without the old timing.
        this.lastLocationTime = null;
        this.connected = true;
        AppLogger.debug(this.tag, "LocationSensor connected " + this.getSource().toString());
    }

    @Override
    public void stop()
    {
        this.connected = false;
        AppLogger.debug(this.tag, "LocationSensor disconnected " + this.getSource().toString());
    }
}

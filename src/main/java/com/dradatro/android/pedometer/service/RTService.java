/*
 * Base for Android services that route events to their own methods on a background thread and hold
 * a wake lock while alive. onCreate builds an EventDispatcher aimed at the service, lets the
 * subclass register its events, starts the dispatcher thread and acquires the wake lock; onDestroy
 * unregisters, stops the dispatcher and releases the lock. Subscribing with the base flag
 * registers handleEventInternally with the EventManager, which feeds events into the dispatcher
 * queue; the dispatcher then calls the subclass method by name. The subscribe methods use the
 * dispatcher, so they work only once onCreate has created it.
 */
package com.dradatro.android.pedometer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.dradatro.android.common.util.events.DispatchMode;
import com.dradatro.android.common.util.events.Event;
import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.validation.Validatable;
import com.dradatro.android.common.util.logging.AppLogger;

public abstract class RTService extends Service {

    private IBinder binder;
    private EventDispatcher dispatcher;
    private String threadName;
    protected PowerManager.WakeLock wakeLock;

    public RTService(String a_ThreadName) {
        super();
        // One binder per instance, returned by every onBind call.
        binder = new ServiceBinder<RTService>(this);
        this.threadName = a_ThreadName;
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.info("dradatro.pedometer", "Service OnBind");
        return binder;
    }

    @Override
    public void onCreate() {
        // Must call the base class to initialize Service
        super.onCreate();

        AppLogger.info("dradatro.pedometer", "Service OnCreate");

        // create new event dispatcher
        dispatcher = new EventDispatcher(this, this.threadName);

        // register events
        registerEvents();

        // start event dispatcher
        dispatcher.start();

        acquireWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister all events
        unregisterEvents();

        // stop event dispatcher
        dispatcher.stop();

        releaseWakeLock();
    }

    protected abstract void registerEvents();

    protected abstract void unregisterEvents();

    /**
     * Release clears wakeLock, so acquire builds a new lock of the current getWakeLockType. If the
     * lock was not held, the old lock object is kept and its type does not change.
     */
    public final void restart() {
        releaseWakeLock();
        acquireWakeLock();
    }

    // Looked up by name when subscribing to the event manager
    private void handleEventInternally(Event event) {
        // Only queues the event, so the subclass handler later runs on the dispatcher thread
        // rather than the caller's.
        dispatcher.addNewMessage(event);
    }

    protected final <T extends Event> void subscribeWithListener(Class<T> a_EventClass, String a_MethodName, boolean a_SubscribeToBase, Validatable<T> a_Filter) {
        if (a_SubscribeToBase) {
            // Without the base flag, the dispatcher handler receives events only if another
            // subscription for the same class already forwards them.
            EventManager.getInstance().register(this, "handleEventInternally", a_EventClass, DispatchMode.SUPERCLASS_GENERIC);
        }

        dispatcher.register(a_EventClass, a_MethodName, a_Filter);
    }

    protected final <T extends Event> void subscribeDefault(Class<T> a_EventClass, String a_MethodName) {
        subscribeWithListener(a_EventClass, a_MethodName, true, null);
    }

    protected final <T extends Event> void unsubscribe(Class<T> a_EventClass, String a_MethodName, boolean a_SubscribeToBase) {
        if (a_SubscribeToBase) {
            EventManager.getInstance().unregister(this, a_EventClass);
        }

        dispatcher.unregister(a_EventClass, a_MethodName);
    }

    private void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

            if (powerManager == null) {
                AppLogger.error("dradatro.pedometer", "TrackRecordingService: Power manager not found!");
                return;
            }

            // The lock is created once and reused across calls until releaseWakeLock clears it.
            if (wakeLock == null) {
                wakeLock = powerManager.newWakeLock(getWakeLockType(), getClass().getName());

                if (wakeLock == null) {
                    AppLogger.error("dradatro.pedometer", "TrackRecordingService: Could not create wake lock (null).");
                    return;
                }
            }

            if (!wakeLock.isHeld()) {
                wakeLock.acquire();

                if (!wakeLock.isHeld()) {
                    AppLogger.error("dradatro.pedometer", "TrackRecordingService: Could not acquire wake lock.");
                }
            }
        } catch (RuntimeException e) {
            AppLogger.error("dradatro.pedometer", "TrackRecordingService: Caught unexpected exception: " + e.getMessage(), e);
        }

        // Reached after acquiring and also after a caught exception; only the two early returns
        // skip it.
        AppLogger.error("dradatro.pedometer", "TrackRecordingService: successfully started (" + getWakeLockType() + ")");
    }

    private void releaseWakeLock() {
        // A lock that is not held is neither released nor cleared.
        if (wakeLock != null && wakeLock.isHeld()) {
            AppLogger.debug("dradatro.pedometer", "TrackRecordingService: released wake lock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    protected int getWakeLockType() {
        return PowerManager.PARTIAL_WAKE_LOCK;
    }
}

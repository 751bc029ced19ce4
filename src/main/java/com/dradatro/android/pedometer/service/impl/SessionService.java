/*
 * Foreground service that runs one step-counting session from creation until it stops itself.
 * After RTService has registered the events, started the dispatcher and taken the wake lock,
 * onCreate builds the SessionManager and a step sensor manager, starts WeatherService, goes to the
 * foreground with a notification and starts a session at once. Events forwarded by the
 * EventManager reach the on-methods on the dispatcher thread, and most of those methods simply
 * hand them to the SessionManager. onSaveSession fires a SessionStoppedEvent; its handler resets
 * the session, unregisters the screen receiver and calls stopSelf. onDestroy then shuts down the
 * sensors, stops WeatherService, leaves the foreground and releases the screen lock.
 */
package com.dradatro.android.pedometer.service.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.events.sensor.ProcessedSensorEvent;
import com.dradatro.android.events.sensor.RemainingSensorValuesReceivedEvent;
import com.dradatro.android.events.sensor.SessionTimeEvent;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.events.SessionEvent;
import com.dradatro.android.pedometer.events.filter.ProcessedSensorEventFilter;
import com.dradatro.android.pedometer.events.filter.SessionTimeFilter;
import com.dradatro.android.pedometer.events.system.PauseSessionEvent;
import com.dradatro.android.pedometer.events.system.ResumeSessionEvent;
import com.dradatro.android.pedometer.events.system.SaveSessionEvent;
import com.dradatro.android.pedometer.events.system.ScreenTurnedOffEvent;
import com.dradatro.android.pedometer.events.system.ScreenTurnedOnEvent;
import com.dradatro.android.pedometer.events.system.SessionStartedEvent;
import com.dradatro.android.pedometer.events.system.SessionStoppedEvent;
import com.dradatro.android.pedometer.events.system.StartSessionEvent;
import com.dradatro.android.pedometer.events.system.StopSessionEvent;
import com.dradatro.android.pedometer.events.system.WakeLockSettingChangedEvent;
import com.dradatro.android.pedometer.receiver.ScreenStateChangedReceiver;
import com.dradatro.android.pedometer.sensors.StepSensorProvider;
import com.dradatro.android.pedometer.service.RTService;
import com.dradatro.android.pedometer.session.SessionManager;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensor.ConnectTrigger;
import com.dradatro.android.sensor.SensorManager2;

public class SessionService extends RTService {

    private SessionManager sessionTracker;
    private ScreenStateChangedReceiver screenReceiver;
    private SensorManager2 sensorManager;
    private PowerManager.WakeLock screenWakeLock;

    public SessionService() {
        super("SessionServiceThread");
    }

    @Override
    public void onCreate() {
        // Must call the base class to initialize Service
        super.onCreate();

        sessionTracker = new SessionManager(this.getApplicationContext());
        sensorManager = new SensorManager2(getApplicationContext(), new StepSensorProvider());
        // Uses the same trigger that onScreenTurnedOff disconnects and reconnects with.
        sensorManager.connectSensors(ConnectTrigger.APPLICATION_START);
        // Weather and sun times are measured while the session runs.
        startService(new Intent(this, WeatherService.class));
        screenReceiver = new ScreenStateChangedReceiver();

        // Notification id 1; the notification comes from the current session view model.
        startForeground(1,
                PedometerViewModel.getInstance().getCurrentSessionViewModel().getNotification(getApplicationContext(),
                        MainActivity.class, true
                )
        );

        // Called directly on the thread running onCreate, not through the dispatcher queue.
        onStartSession(new StartSessionEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.debug("dradatro.pedometer", "Session Manager: destruct called");
        sensorManager.shutdown();
        stopService(new Intent(this, WeatherService.class));
        stopForeground(true);
        if (screenWakeLock != null && screenWakeLock.isHeld()) {
            screenWakeLock.release();
        }
        sessionTracker = null;
    }

    @Override
    protected final void registerEvents() {
        // Each callback name must match a method declared on this class whose parameter is exactly
        // the listed event class, because the dispatcher looks it up with getDeclaredMethod.
        subscribeDefault(StartSessionEvent.class, SessionEvent.START_SESSION.getCallbackName());
        subscribeDefault(PauseSessionEvent.class, SessionEvent.PAUSE_SESSION.getCallbackName());
        subscribeDefault(ResumeSessionEvent.class, SessionEvent.RESUME_SESSION.getCallbackName());
        subscribeDefault(StopSessionEvent.class, SessionEvent.STOP_SESSION.getCallbackName());
        subscribeDefault(SessionStoppedEvent.class, SessionEvent.SESSION_STOPPED.getCallbackName());
        subscribeDefault(SessionTimeEvent.class, SessionEvent.SESSION_TIME_CHANGED.getCallbackName());
        subscribeDefault(SaveSessionEvent.class, SessionEvent.SAVE_SESSION.getCallbackName());
        subscribeDefault(ScreenTurnedOnEvent.class, SessionEvent.SCREEN_TURNED_ON.getCallbackName());
        subscribeDefault(ScreenTurnedOffEvent.class, SessionEvent.SCREEN_TURNED_OFF.getCallbackName());
        subscribeDefault(WakeLockSettingChangedEvent.class, SessionEvent.WAKE_LOCK_SETTING_CHANGED.getCallbackName());
        // Only sensor events that ProcessedSensorEventFilter accepts reach onSensorValueReceived.
        subscribeWithListener(ProcessedSensorEvent.class, SessionEvent.SENSOR_VALUE_RECEIVED.getCallbackName(), true, new ProcessedSensorEventFilter());
        // Registered with the EventManager directly, bypassing the dispatcher queue, so this
        // handler runs on whatever thread the EventManager delivers on.
        EventManager.getInstance().register(this, SessionEvent.REMAINING_SENSOR_VALUES_RECEIVED.getCallbackName(), RemainingSensorValuesReceivedEvent.class);
    }

    @Override
    protected final void unregisterEvents() {
        unsubscribe(StartSessionEvent.class, SessionEvent.START_SESSION.getCallbackName(), true);
        unsubscribe(PauseSessionEvent.class, SessionEvent.PAUSE_SESSION.getCallbackName(), true);
        unsubscribe(ResumeSessionEvent.class, SessionEvent.RESUME_SESSION.getCallbackName(), true);
        unsubscribe(StopSessionEvent.class, SessionEvent.STOP_SESSION.getCallbackName(), true);
        unsubscribe(SessionStoppedEvent.class, SessionEvent.SESSION_STOPPED.getCallbackName(), true);
        unsubscribe(SessionTimeEvent.class, SessionEvent.SESSION_TIME_CHANGED.getCallbackName(), true);
        unsubscribe(SaveSessionEvent.class, SessionEvent.SAVE_SESSION.getCallbackName(), true);
        unsubscribe(ScreenTurnedOnEvent.class, SessionEvent.SCREEN_TURNED_ON.getCallbackName(), true);
        unsubscribe(ScreenTurnedOffEvent.class, SessionEvent.SCREEN_TURNED_OFF.getCallbackName(), true);
        unsubscribe(WakeLockSettingChangedEvent.class, SessionEvent.WAKE_LOCK_SETTING_CHANGED.getCallbackName(), true);
        unsubscribe(ProcessedSensorEvent.class, SessionEvent.SENSOR_VALUE_RECEIVED.getCallbackName(), true);
        EventManager.getInstance().unregister(this, RemainingSensorValuesReceivedEvent.class);
    }

    /****** EVENT-HANDLER ******/
    public void onStartSession(StartSessionEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onStartSession");

        // Start Receiver
        IntentFilter a_Filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        a_Filter.addAction(Intent.ACTION_SCREEN_OFF);
        // A fresh receiver replaces the one from onCreate; this registered instance is the one
        // onSessionStopped unregisters.
        screenReceiver = new ScreenStateChangedReceiver();
        registerReceiver(screenReceiver, a_Filter);

        // start new session
        subscribeWithListener(SessionTimeEvent.class, "onUpdateTimeElapsed", false, new SessionTimeFilter());
        sessionTracker.startSession(a_Event);
        // Carries the start event's session id.
        SessionStartedEvent nEvent = new SessionStartedEvent(a_Event.getSessionId());
        EventManager.getInstance().fire(nEvent);
        // SessionStartedEvent is not subscribed in registerEvents, so this direct call is how this
        // service handles it; the fire above only informs other listeners.
        onSessionStarted(nEvent);
    }

    public void onSessionStarted(SessionStartedEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onSessionStarted");

        // session started
        sessionTracker.sessionStarted(a_Event);
    }

    public void onPauseSession(PauseSessionEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onPauseSession");

        // pause current session
        sessionTracker.pauseSession(a_Event);
    }

    public void onResumeSession(ResumeSessionEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onResumeSession");

        // resume current session
        sessionTracker.resumeSession(a_Event);
    }

    public void onStopSession(StopSessionEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onStopSession");

        // finish current session
        unsubscribe(SessionTimeEvent.class, "onUpdateTimeElapsed", false);
        sessionTracker.stopSession();
    }

    public void onSessionStopped(SessionStoppedEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onSessionStopped");

        // cleanup session object
        sessionTracker.resetSession();

        // Unregister receiver
        unregisterReceiver(screenReceiver);
        // Stopping the service leads Android to call onDestroy, which ends the dispatcher and the
        // sensors.
        stopSelf();
    }

    public void onSessionTimeChanged(SessionTimeEvent a_Event) {
        sessionTracker.onSessionTimeChanged(a_Event);
    }

    public void onSaveSession(SaveSessionEvent a_Event) {
        AppLogger.info("dradatro.pedometer", "SessionService::onSaveSession");

        // save session data
        sessionTracker.saveSessionData(a_Event.getSave());

        // Without saving, the stop event carries the current internal session id and false; with
        // saving, it carries -1 and true. Either way it returns through the EventManager and the
        // dispatcher to onSessionStopped.
        if (!a_Event.getSave()) {
            EventManager.getInstance().fire(new SessionStoppedEvent(PedometerViewModel.getInstance().getCurrentSessionViewModel().internalSessionId.get().intValue(), false));
        } else {
            EventManager.getInstance().fire(new SessionStoppedEvent(-1, true));
        }
    }

    public void onUpdateTimeElapsed(SessionTimeEvent a_Event) {
        sessionTracker.onUpdateTimeElapsed(a_Event);
    }

    public void onSensorValueReceived(ProcessedSensorEvent<?> a_Event) {
        sessionTracker.onSensorValueReceived(a_Event);
    }

    public void onRemainingSensorValuesReceived(RemainingSensorValuesReceivedEvent a_Event) {
        // Unwraps the inner event and sends it down the same SessionManager path as
        // onSensorValueReceived, without the sensor event filter.
        sessionTracker.onSensorValueReceived(a_Event.getEvent());
    }

    public void onScreenTurnedOn(ScreenTurnedOnEvent a_Event) {
        sessionTracker.onScreenOn();
    }

    public void onScreenTurnedOff(ScreenTurnedOffEvent a_Event) {
        sessionTracker.onScreenOff();

        // reconnect the sensors
        sensorManager.disconnectSensors(ConnectTrigger.APPLICATION_START);
        // Disconnects then reconnects with the same trigger used in onCreate.
        sensorManager.connectSensors(ConnectTrigger.APPLICATION_START);

        // acquire a wake lock while a session runs and the keep-screen-on setting is enabled
        boolean useWakelock = PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().keepScreenOn.get().booleanValue();
        // The screen lock is taken only while a session runs and keepScreenOn is set.
        if (PedometerViewModel.getInstance().getCurrentSessionViewModel().isSessionRunning() && useWakelock) {
            try {
                PowerManager pm = (PowerManager) (getApplicationContext().getSystemService(Context.POWER_SERVICE));
                String tag = getClass().getName();
                // One lock serves every screen-off; onDestroy releases it.
                if (screenWakeLock == null) {
                    // ACQUIRE_CAUSES_WAKEUP makes acquiring this dim-screen lock turn the screen
                    // on.
                    screenWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
                }
                if (!screenWakeLock.isHeld()) {
                    screenWakeLock.acquire();
                }
                AppLogger.debug("dradatro.pedometer", "Acquired wake lock.");
            } catch (Exception e) {
                AppLogger.debug("dradatro.pedometer", "Could not acquire wake lock.");
            }
        }
    }

    public void onWakeLockSettingChanged(WakeLockSettingChangedEvent a_Event) {
        AppLogger.debug("dradatro.pedometer", "SessionService::onWakeLockSettingChanged");
        // The new lock type takes effect only if the base lock was held; see RTService.restart.
        restart();
    }

    @Override
    protected final int getWakeLockType() {
        // keepScreenOn true gives SCREEN_DIM_WAKE_LOCK, false gives PARTIAL_WAKE_LOCK, read each
        // time the base lock is created.
        return PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().keepScreenOn.get().booleanValue() ? PowerManager.SCREEN_DIM_WAKE_LOCK : PowerManager.PARTIAL_WAKE_LOCK;
    }
}

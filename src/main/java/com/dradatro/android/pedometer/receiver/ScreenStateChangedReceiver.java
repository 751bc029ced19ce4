/*
 * Maps the system screen-on and screen-off broadcasts to ScreenTurnedOnEvent and
 * ScreenTurnedOffEvent on the shared EventManager.
 */
package com.dradatro.android.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.pedometer.events.system.ScreenTurnedOffEvent;
import com.dradatro.android.pedometer.events.system.ScreenTurnedOnEvent;

/**
 * Registered by SessionService while a session runs; turns screen on/off broadcasts into events.
 */
public class ScreenStateChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; comparing from the constant's side means a null action does
        // not throw.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            EventManager.getInstance().fire(new ScreenTurnedOnEvent());
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            EventManager.getInstance().fire(new ScreenTurnedOffEvent());
        }
    }
}

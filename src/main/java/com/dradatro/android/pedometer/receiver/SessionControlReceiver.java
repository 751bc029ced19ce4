/*
 * Turns session-control broadcast intents into app events. Pause and resume actions each fire one
 * event through the shared EventManager, and any other action only gets logged.
 */
package com.dradatro.android.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.events.system.PauseSessionEvent;
import com.dradatro.android.pedometer.events.system.ResumeSessionEvent;

public class SessionControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.debug("dradatro.pedometer", "SessionControlReceiver: received action " + action);
        // Actions are compared by exact string; a matching stop action and any unknown action fire
        // no event.
        if (action.equals("com.dradatro.pedometer.action.PAUSE_SESSION")) {
            EventManager.getInstance().fire(new PauseSessionEvent());
        } else if (action.equals("com.dradatro.pedometer.action.RESUME_SESSION")) {
            EventManager.getInstance().fire(new ResumeSessionEvent());
        } else if (action.equals("com.dradatro.pedometer.action.STOP_SESSION")) {
        }
    }
}

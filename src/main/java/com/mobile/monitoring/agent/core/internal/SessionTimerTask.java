/*
 * Timer task that decides whether to wake the event sender thread. It sets the forced-update flag
 * when the time since the last wake-up exceeds the idle limit, asks the event counter whether a
 * flush is due, and notifies the sender thread when either flag is set.
 */
package com.mobile.monitoring.agent.core.internal;

import java.util.TimerTask;

final class SessionTimerTask extends TimerTask {
	
	// value in ms
	private long lastCheckTime = 0;

	@Override
	public final void run() {
        // The elapsed time is in seconds and is compared with the idle limit in seconds.
        long timeDiffInSeconds = (AgentController.sessionDuration() - lastCheckTime) /  1000;
		if (timeDiffInSeconds > AgentController.maxIdleSeconds) {
			AgentController.forceUemUpdate.set(true);
		}
		// When tracking is off and no update is forced, it returns before the event counter is
		// consulted.
		if (!AgentController.uemActive.get() && !AgentController.forceUemUpdate.get()) {
			if (Config.debugEnabled) { 
				AgentController.logDebug("GmARum", "AC2" + "TaskTimer: uem is not active return");
			}
			return;
		}
		// The counter's answer replaces any earlier value of the flush flag.
		AgentController.flushRequested.set(AgentController.eventCounter.isTimeToSend());
		if (AgentController.flushRequested.get() || AgentController.forceUemUpdate.get()) {
			if (Config.debugEnabled) {
				AgentController.logDebug("GmARum", "AC3" + "notify event sender thread");
			}
			synchronized (AgentController.sendThread) {
				AgentController.sendThread.notify();
			}
			// lastCheckTime moves only when a wake-up is sent, so the idle gap keeps growing
			// across runs that send nothing; e.g. with a 60 s limit, the 61st second since the
			// last wake-up forces an update.
			lastCheckTime = AgentController.sessionDuration();
		}
	}
}

/*
 * Loops by waiting on its own monitor until notified; SessionTimerTask notifies
 * AgentController.sendThread. On each wake-up, when the network is available, it either flushes
 * pending events or forces a state update. The loop ends when AgentController.running reads false
 * after a wake-up, or when the thread is interrupted.
 */
package com.mobile.monitoring.agent.core.internal;

final class EventSenderThread extends Thread {

	EventSenderThread() {
	}

	@Override
	public final void run() {
		AgentController.markRunning();
		boolean keepRunning;
		do {
			try {
				if (Config.debugEnabled) {
		  			AgentController.logDebug("GmARum", "A05" + "event sender thread is sleeping" );
				}
				synchronized (this) {
					wait();
					// running is read inside the monitor right after waking, so a stop followed by
					// a notify still finishes this pass and then ends the loop.
					keepRunning = AgentController.running;
				}
				if (Config.debugEnabled) {
		  			AgentController.logDebug("GmARum", "A05" + "event sender thread is active" );
		  		}
				if (AgentController.isNetworkAvailable()) {
					// compareAndSet clears the flush flag atomically, so each request from the
					// timer is used once; a flush takes precedence over a forced update in the
					// same wake-up.
					if (AgentController.flushRequested.compareAndSet(true, false)) {
						// send uem update
						AgentController.fetchAndSend();
					} else if (AgentController.forceUemUpdate.get()) {
						AgentController.forceUemStateUpdate();
					}
					// The forced-update flag is cleared after either branch, including after a
					// flush. When the network is down it is left set, so it applies at the next
					// wake-up.
					AgentController.forceUemUpdate.set(false);
				} else {
		        	if (Config.debugEnabled) {
		        		AgentController.logDebug("GmARum", "A02" + "network not active or not available");
		        	}
				} 
			} catch (InterruptedException e) {
				if (Config.debugEnabled) {
		  			AgentController.logDebug("GmARum", "A02" + "event sender thread was interrupted" );
		  		}
				break;
			}
		} while (keepRunning);
		if (Config.debugEnabled) {
          		AgentController.logDebug("GmARum", "A02" + "event sender thread is stopping" );
      	}
	}
}

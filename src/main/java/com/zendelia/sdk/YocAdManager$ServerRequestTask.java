/*
 * A Runnable posted on the owner's handler by refresh and by the failure paths. Each run makes one
 * request through sendAsync if the network is reachable. A thrown exception and missing
 * connectivity each use up one try and post a fresh task 2000 ms later, until _remainingTries
 * reaches 0; the publisher tracker then gets maxAttemptsReached true. Failures the network layer
 * reports later go through ActionTrackerImpl.onAdLoadingFailed, which shares the same counter.
 * Unlike that path, retries here do not notify the publisher.
 */
package com.zendelia.sdk;

import android.util.Log;

import com.zendelia.sdk.connection.NetworkReachability;

/**
 * Represents an ad request task, scheduled as a Runnable instance. Rescheduled
 * at 2 second intervals until the maximum number of tries is reached.
 */
class YocAdManager$ServerRequestTask implements Runnable {

	final YocAdManager owner;

	YocAdManager$ServerRequestTask(YocAdManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (NetworkReachability.isReachable()) {
			try {
				// sendAsync hands _actionTrackerImpl to the network layer, which receives the
				// response or failure.
				owner.sendAsync();
			} catch (Exception e) {
				Log.e("YMNSDK", "Fatal error occurred on requesting server with " +
						"message: " + e.getMessage() + ". Next try in 2 seconds.");
				owner._handler.removeCallbacks(owner._lastRequestTask);
				--owner._remainingTries;
				if (owner._remainingTries <= 0) {
					Log.e("YMNSDK", "Maximum number of request tries exceeded, aborting.");
					if (owner.actionTrackerDelegate != null) { //Call action tracker implementation of the api user.
						owner.actionTrackerDelegate.onAdLoadingFailed(owner, e.getMessage(), true);
					}
				} else {
					// Example: with 2 tries left, this failure leaves 1 and queues one more
					// attempt.
					owner._lastRequestTask = new YocAdManager$ServerRequestTask(owner);
					owner._handler.postDelayed(owner._lastRequestTask, 2000L);
				}
			}
		} else {
			Log.w("YMNSDK", "No internet connection in ServerRequestTask.run()" +
					", next try in 2 seconds.");
			owner._handler.removeCallbacks(owner._lastRequestTask);
			--owner._remainingTries;
			if (owner._remainingTries <= 0) {
				Log.e("YMNSDK", "Maximum number of request tries exceeded, aborting.");
				if (owner.actionTrackerDelegate != null) { //Call action tracker implementation of the api user.
					owner.actionTrackerDelegate.onAdLoadingFailed(owner, "No network connection " +
							"found.", true);
				}
			} else {
				owner._lastRequestTask = new YocAdManager$ServerRequestTask(owner);
				owner._handler.postDelayed(owner._lastRequestTask, 2000L);
			}
		}
	}
}

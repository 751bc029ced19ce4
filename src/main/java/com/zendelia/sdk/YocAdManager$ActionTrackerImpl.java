/*
 * Handles the ad request lifecycle for one YocAdManager. It passes each event on to the
 * publisher's optional tracker and drives the retry loop. A received HTML string is stored on the
 * owner and rendered at once only if the container size is already known; otherwise
 * YocAdManager$YocAdViewContainerCallbackImpl renders it once the size arrives. Each failure uses
 * up one try from the owner's shared counter and posts a fresh request task 2 seconds later. When
 * no tries remain, the publisher is told that the maximum number of attempts was reached.
 */
package com.zendelia.sdk;

import android.content.res.Resources;
import android.util.Log;

import com.zendelia.sdk.view.category.ActionTracker;

/**< ActionTracker implementation for current {@link YocAdManager} instance. Will be given to any {@link BaseNetworkManager} instance created (used to connect to YOC servers). */
class YocAdManager$ActionTrackerImpl implements ActionTracker {

	/**
	 * All state read and written here belongs to this manager; the adManager arguments passed to
	 * the callbacks are ignored in favour of it.
	 */
	final YocAdManager owner;

	YocAdManager$ActionTrackerImpl(YocAdManager adManager) {
		owner = adManager;
	}

	@Override
	public void onAdRequestStarted(YocAdManager adManager) {
		// The publisher tracker is optional, so a null delegate simply skips the notification.
		if (owner.actionTrackerDelegate != null) {
			owner.actionTrackerDelegate.onAdRequestStarted(owner);
		}
	}

	@Override
	public void onAdResponseReceived(YocAdManager adManager, String adHtml) {
		// Ad HTML should exist, else next processing is pointless.
		if (adHtml == null) {
			// A null body counts as a failed try and enters the retry path, so the publisher gets
			// onAdLoadingFailed instead of onAdResponseReceived.
			onAdLoadingFailed(owner, "One of the following parameters is null: rotationId/width/height/adhtml", false);
			return;
		}

		if (owner.actionTrackerDelegate != null) { // Call action tracker implementation of the api user.
			owner.actionTrackerDelegate.onAdResponseReceived(owner, adHtml);
		}

		// The HTML is stored before the size check so the container callback can render it later;
		// whichever of the two events comes second calls setupWebView.
		owner._adHTML = adHtml;
		// Set up the web view only once the container size is known.
		if (owner._containerSize != null) {
			try {
				owner.setupWebView(adHtml);
			} catch (Resources.NotFoundException e) {
				// A missing resource while building the web view is treated like any other load
				// failure and consumes one try.
				onAdLoadingFailed(owner, e.getMessage(), false);
			}
		}
	}

	/**
	 * Loading start and finish are reported to the publisher directly by setupWebView, so nothing
	 * happens here.
	 */
	@Override
	public void onAdLoadingStarted(YocAdManager adManager) { }

	@Override
	public void onAdLoadingFinished(YocAdManager adManager, String adHtml) { }

	@Override
	public void onAdLoadingFailed(YocAdManager adManager, String errorMsg, boolean maxAttemptsReached) {
		// The incoming maxAttemptsReached flag is not read; the outcome is decided from
		// _remainingTries alone.
		Log.e("YMNSDK", "Failed to load ad, waiting to start next " +
				"try in 2 seconds." + ((errorMsg != null) ? " Error message: " +
				errorMsg : ""));
		// The pending task is removed before a new one is posted, so at most one request task is
		// queued.
		owner._handler.removeCallbacks(owner._lastRequestTask);
		--owner._remainingTries;
		// Example: refresh sets 5 tries, so the fifth failure brings the count to 0 and aborts;
		// each earlier failure reports false.
		if (owner._remainingTries <= 0) {
			Log.e("YMNSDK", "Maximum number of request tries exceeded, aborting.");
			if (owner.actionTrackerDelegate != null) { //Call action tracker implementation of the api user.
				owner.actionTrackerDelegate.onAdLoadingFailed(owner, errorMsg, true);
			}
		} else {
			owner._lastRequestTask = new YocAdManager$ServerRequestTask(owner);
			owner._handler.postDelayed(owner._lastRequestTask, 2000L);
			if (owner.actionTrackerDelegate != null) { //Call action tracker implementation of the api user.
				owner.actionTrackerDelegate.onAdLoadingFailed(owner, errorMsg, false);
			}
		}
	}
}

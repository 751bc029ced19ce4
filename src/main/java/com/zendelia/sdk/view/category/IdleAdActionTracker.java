/*
 * Implements AdActionTracker with empty methods, so every reported ad action is ignored.
 */
package com.zendelia.sdk.view.category;

public class IdleAdActionTracker implements AdActionTracker {

	@Override
	public void onInterstitialClosed() {
		
	}

	@Override
	public void onLandingPageOpened(boolean outsideApp) {
		
	}

	@Override
	public void onLandingPageClosed() {
		
	}
}

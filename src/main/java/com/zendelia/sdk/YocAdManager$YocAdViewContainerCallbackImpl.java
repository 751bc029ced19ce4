/*
 * Stores the first size the container reports as _containerSize, recomputes the layout, and
 * renders HTML that arrived earlier. Later reports are ignored because _containerSize stays set.
 */
package com.zendelia.sdk;

import android.content.res.Resources;
import android.graphics.Point;

import com.zendelia.sdk.adview.YocAdViewContainer$Callback;

/** < Implementation of callback used by custom viewgroup for current ad manager. */
class YocAdManager$YocAdViewContainerCallbackImpl implements YocAdViewContainer$Callback {

	final YocAdManager owner;

	YocAdManager$YocAdViewContainerCallbackImpl(YocAdManager adManager) {
		owner = adManager;
	}

	@Override
	public void onSizeInitialized(int width, int height) {
		if (owner._containerSize == null) {
			owner._containerSize = new Point(width, height);
			owner.setLayoutParams();
			if (owner._adHTML != null) {
				try {
					owner.setupWebView(owner._adHTML);
				} catch (Resources.NotFoundException e) {
					owner._actionTrackerImpl.onAdLoadingFailed(owner, e.getMessage(), false);
				}
			}
		}
	}
}

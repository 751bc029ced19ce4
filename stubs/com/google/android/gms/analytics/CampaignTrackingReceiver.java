// Plain stand-in for the Google Analytics install-referrer receiver: records nothing, sends nothing.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	/**
	 * Empty here; the real receiver stores the install referrer.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

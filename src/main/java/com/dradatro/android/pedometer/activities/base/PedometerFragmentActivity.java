/*
 * Base activity for pedometer screens. It clears the title and registers a branding header handler
 * after creation, then unregisters it on destroy. It opens a unit-system session in onStart and
 * closes it in onStop. Subclasses call setupAds to show or hide the ad banner.
 */
package com.dradatro.android.pedometer.activities.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;

public class PedometerFragmentActivity extends DradatroBaseFragmentActivity {
	private AdView adView = null;

	/**
	 * The handler is built when the field initializes, but it is registered only in onPostCreate,
	 * after creation has finished.
	 */
	private Handler headerHandler = new ActionBarHeaderHandler(this);

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An empty title leaves the action bar text blank, so the header handler's logo is the
		// visible header.
		setTitle("");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		BrandingManager.getInstance(this).registerHandler( this, headerHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters by activity, matching the registerHandler call that used this activity.
		BrandingManager.getInstance(this).unregisterHandler(this);
	}
	
	/**
	 * Call this after a layout containing R.id.adView is set; if the view is missing, nothing
	 * happens. With isPro false and hasNoAds false an ad loads; if either is true the banner is
	 * hidden with GONE.
	 */
	protected final void setupAds() {
		adView = (AdView) findViewById(R.id.adView);
		boolean isPro = PedometerStatus.getInstance().isPro();
		boolean hasNoAds = PedometerStatus.getInstance().hasNoAds();
		if (adView != null) {
			if (!isPro && !hasNoAds) {
				adView.loadAd(new AdRequest());
			} else {
				adView.setVisibility(View.GONE);
			}
		}
	}	
	
	@Override
	protected void onStart() {
		super.onStart();

		// Paired with endSession in onStop, both keyed by this activity, so each visible period
		// has one session.
		ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem().startSession(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem().endSession(this);
	}
	
}

/*
 * Base fragment that manages a banner ad inside a view tree. Subclasses call setupAds with their
 * view. The banner is hidden for pro or no-ads users and is otherwise loaded with a default
 * request.
 */
package com.dradatro.android.pedometer.stepfrequency.base;

import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;

/**
 * Base Google AdFragment with ads
 */
public class BaseAdFragment extends SherlockFragment {
    private AdView adView;
    
    protected final void setupAds(View view) {
    	this.adView = (AdView) view.findViewById(R.id.adView);
    	boolean isPro = PedometerStatus.getInstance().isPro();
    	boolean hasNoAds = PedometerStatus.getInstance().hasNoAds();
    	
    	// Views without the adView id are left untouched, and no ad is requested for them.
    	if (this.adView != null) {
    		if (isPro || hasNoAds) {
    			this.adView.setVisibility(View.GONE);
    		} else {
    			// load the ad
    			AdRequest req = new AdRequest();
    			this.adView.loadAd(req);
    		}
    	}
    }
}

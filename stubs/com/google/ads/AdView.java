// Plain stand-in for the AdMob banner view: lays out an empty banner and loads nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; AdMob would fetch and show an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}

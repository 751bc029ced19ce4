/*
 * Sets up the sharing view model for one session from the intent extras, then either uploads at
 * once or shows the bound sharing layout.
 */
package com.dradatro.android.pedometer.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SocialSharingViewModel;

import gueei.binding.Binder;

/**
 * Opened from the history's context menu: upload type 2 uploads the session at once, type 1
 * offers the social networks to post it to.
 */
public class SocialSharingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PedometerViewModel.getInstance().createSocialSharingViewModel(this);
		SocialSharingViewModel sharing = PedometerViewModel.getInstance().getSocialSharingViewModel();
		// A missing session id extra becomes -1.
		sharing.setSessionId(getIntent().getIntExtra("socialSharingSessionId", -1));
		// A missing upload type defaults to 1, the layout path; only type 2 uploads without
		// showing a layout.
		if (getIntent().getIntExtra("socialSharingUploadType", 1) == 2) {
			// No content view is set on this path.
			sharing.upload(0);
		} else {
			Binder.setAndBindContentView(this, R.layout.activity_social_sharing, sharing);
		}
	}
}

package com.dradatro.android.pedometer.stepfrequency.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	@Test
	public void bannerShowsForLiteAndGoesAwayWithNoAds() {
		MainActivity lite = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, lite.findViewById(R.id.adView).getVisibility());

		HashMap<String, Long> features = new HashMap<String, Long>();
		features.put("noAds", -1L);
		PedometerStatus.getInstance().applyPromoFeatures(features, -1L, null, null);
		MainActivity noAds = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, noAds.findViewById(R.id.adView).getVisibility());
	}
}

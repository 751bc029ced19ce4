/*
 * Checks that the lite build shows the ad banner on the main screen and that a "noAds" promo
 * feature removes it. With the feature applied, the banner must be gone from the main screen and
 * from every page of the main pager and the session detail pager. assertNoBannerOnAnyPage walks a
 * pager page by page, so that each fragment is created and cached before its view is searched.
 */
package com.dradatro.android.pedometer.stepfrequency.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dradatro.android.common.pager.CachingFragmentPagerAdapter;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SessionDetailActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	/**
	 * Each page must be made current and the main looper idled, because the caching adapter holds
	 * a page's fragment only after the pager has instantiated it. A page passes when it has no
	 * adView at all or its adView is GONE.
	 */
	static void assertNoBannerOnAnyPage(ViewPager pager) {
		CachingFragmentPagerAdapter pages = (CachingFragmentPagerAdapter) pager.getAdapter();
		for (int i = 0; i < pages.getCount(); i++) {
			pager.setCurrentItem(i);
			shadowOf(Looper.getMainLooper()).idle();
			View banner = pages.getCachedFragment(i).getView().findViewById(R.id.adView);
			assertTrue(banner == null || banner.getVisibility() == View.GONE);
		}
	}

	@Test
	public void bannerShowsForLiteAndGoesAwayWithNoAds() {
		MainActivity lite = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, lite.findViewById(R.id.adView).getVisibility());

		HashMap<String, Long> features = new HashMap<String, Long>();
		features.put("noAds", -1L);
		// The features are applied to the PedometerStatus singleton between the two builds, so
		// only the second MainActivity is built with them in place.
		PedometerStatus.getInstance().applyPromoFeatures(features, -1L, null, null);
		MainActivity noAds = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, noAds.findViewById(R.id.adView).getVisibility());
		assertNoBannerOnAnyPage((ViewPager) noAds.findViewById(R.id.main_pager));

		// The session detail's pages, for the session the history selected.
		PedometerViewModel.getInstance().getHistoryViewModel().selectedChild.set(new SessionDetailViewModel(noAds));
		// The detail activity is built only after selectedChild is set, so that it opens on that
		// selection; its pager is then walked like the main one.
		SessionDetailActivity detail = Robolectric.buildActivity(SessionDetailActivity.class).setup().get();
		assertNoBannerOnAnyPage((ViewPager) detail.findViewById(R.id.session_detail_pager));
	}
}

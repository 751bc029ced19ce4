/*
 * Checks that the friends-invite activity, when its network service cannot be reached, finishes
 * itself and shows the network-error string as a toast.
 */
package com.dradatro.android.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradatro.android.pedometer.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsActivityTest {

	@Test
	public void unreachableFacebookClosesTheInviteScreenWithANetworkError() throws Exception {
		FacebookFriendsActivity activity = Robolectric.buildActivity(FacebookFriendsActivity.class).setup().get();
		// The failure is reported asynchronously, so the loop sleeps 10 ms and drains the main
		// looper up to 200 times, about two seconds in all. It stops early once the activity is
		// finishing, and the assertions below then fail if it never was.
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}
}

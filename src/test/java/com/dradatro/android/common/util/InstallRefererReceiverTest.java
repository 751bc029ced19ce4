package com.dradatro.android.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallRefererReceiverTest {

	@Test
	public void playStoreReferrerBroadcastReachesTheReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=store&utm_medium=banner");
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(referrer);
		assertEquals(1, receivers.size());
		assertEquals(InstallRefererReceiver.class, receivers.get(0).getClass());

		app.sendBroadcast(referrer);
		shadowOf(Looper.getMainLooper()).idle();
	}
}

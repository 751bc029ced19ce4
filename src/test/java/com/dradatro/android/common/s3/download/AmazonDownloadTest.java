package com.dradatro.android.common.s3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import com.dradatro.android.common.util.LocalBinder;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AmazonDownloadTest {

	@Test
	@SuppressWarnings("unchecked")
	public void startsFromTheAppsIntentAndReportsNoPendingFiles() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AmazonDownload.class)
				.putExtra("accessKey", "key")
				.putExtra("secret", "secret")
				.putExtra("bucket", "bucket")
				.putExtra("notificationTexts", new ProgressBarNotification.ProgressBarNotificationTexts())
				.putExtra("notificationIconId", R.drawable.ic_action_play)
				.putExtra("notificationStartActivity", MainActivity.class.getName());
		ServiceController<AmazonDownload> controller = Robolectric.buildService(AmazonDownload.class, start).create();
		AmazonDownload service = controller.get();

		assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
		LocalBinder<AmazonDownload> binder = (LocalBinder<AmazonDownload>) service.onBind(start);
		assertTrue(binder.getService().getRemainingFiles().isEmpty());
	}
}

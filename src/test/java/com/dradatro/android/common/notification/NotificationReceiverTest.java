/*
 * Robolectric test that sends a push broadcast to NotificationReceiver. It checks the notification
 * posted under NotificationConstants' tag and id: the title taken from the extras, and one action
 * button.
 */
package com.dradatro.android.common.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
	/**
	 * Every extra key is this package name plus a field name, for example KEY + "Title".
	 */
	private static final String KEY = "com.dradatro.android.common.notification.";

	@Test
	public void pushBroadcastPostsTheNotificationWithItsAction() {
		Application app = RuntimeEnvironment.getApplication();
		Intent push = new Intent(app, NotificationReceiver.class)
				.putExtra(KEY + "Title", "New record")
				.putExtra(KEY + "Subtitle", "You walked 10000 steps")
				.putExtra(KEY + "SmallIconId", R.drawable.ic_action_play)
				.putExtra(KEY + "ContentIntentClassName", MainActivity.class.getName())
				.putExtra(KEY + "Action1IconId", R.drawable.ic_action_play)
				.putExtra(KEY + "Action1Title", "Start")
				.putExtra(KEY + "Action1IntentClassName", MainActivity.class.getName());
		app.sendBroadcast(push);
		// The broadcast is delivered on the main looper, so the looper must idle before the
		// notification exists.
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(NotificationConstants.Tag, NotificationConstants.Id);
		assertEquals("New record", shown.extras.getString(Notification.EXTRA_TITLE));
		// Only Action1 extras are given, so exactly one action is expected.
		assertEquals(1, shown.actions.length);
	}
}

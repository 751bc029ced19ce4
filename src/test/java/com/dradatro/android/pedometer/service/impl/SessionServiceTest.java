/*
 * Drives a whole walk through the foreground session service. It sets the weight and
 * keep-screen-on settings, starts the walk, feeds 20 synthetic steps and checks the counts on the
 * tile and the notification. It then turns the screen off to get a wake lock, stops the walk, and
 * saves the form. The saved row must keep the calories the session computed, and destroying the
 * service must release the wake lock.
 */
package com.dradatro.android.pedometer.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;
import android.os.PowerManager;

import com.dradatro.android.pedometer.activities.AdditionalInfoActivity;
import com.dradatro.android.pedometer.activities.StopWalk;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.view.Tile;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

	@Test
	public void startButtonRunsTheServiceInTheForegroundAndStepsShowUp() throws Exception {
		// A user of 150 kg who keeps the screen on: a short walk counts calories, a screen-off takes a wake lock.
		PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().weight.set(150f);
		PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().keepScreenOn.set(true);
		Walk walk = new Walk().start();
		// The start must have put the service in the foreground with notification id 1 on the
		// "session" channel. That is the same id that Walk.notification reads.
		assertFalse(shadowOf(walk.service).isForegroundStopped());
		assertEquals(1, shadowOf(walk.service).getLastForegroundNotificationId());
		assertEquals("session", shadowOf(walk.service).getLastForegroundNotification().getChannelId());

		walk.steps(20);
		// At least 6 of the 20 steps, not all of them, must reach the count before the test goes
		// on.
		Walk.waitFor(() -> walk.session().getStepCount() >= 6 && walk.session().getDuration() > 0);
		assertTrue(walk.session().getDistance() > 0);
		// The main screen's steps tile must show the same number as the view model, compared as
		// text.
		Walk.waitFor(() -> String.valueOf(walk.session().getStepCount()).equals(((Tile) walk.main.findViewById(R.id.main_tile_steps)).getValue().toString()));
		// The notification text is expected to look like "Steps: 12", ending in a colon, a space
		// and the current count.
		Walk.waitFor(() -> walk.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(": " + walk.session().getStepCount()));
		assertTrue(walk.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Steps"));

		walk.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The wake lock's flags are read by reflection from its mFlags field. They must be exactly
		// a dim screen lock that also wakes the device, as keepScreenOn asks for.
		Walk.waitFor(() -> ReflectionHelpers.<Integer>getField(ShadowPowerManager.getLatestWakeLock(), "mFlags") == (PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP));
		PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
		// The session id is taken before stopping, because the saved row is looked up by it
		// afterwards.
		int id = walk.session().internalSessionId.get();
		AdditionalInfoActivity form = StopWalk.stop(walk);
		// Calories are read after the stop but before saving, so the saved value can be compared
		// with what the session computed.
		int calories = walk.session().calories.get();
		assertTrue(calories > 0);
		// Saved without touching the calories.
		form.findViewById(R.id.additional_info_btn_save).performClick();
		Walk.waitFor(() -> form.isFinishing());
		// The row is fetched by its _ID through the content provider, the same way the app stores
		// it.
		Cursor row = walk.app.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + id, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(calories, row.getInt(row.getColumnIndex("calories")));
		row.close();
		// The system ends the service that stopped itself.
		assertTrue(shadowOf(walk.service).isStoppedBySelf());
		// Robolectric records the stopSelf but does not destroy the service, so the test calls
		// onDestroy itself. The screen lock must be released there.
		walk.service.onDestroy();
		assertFalse(screen.isHeld());
	}
}

package com.dradatro.android.pedometer.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.view.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

	@Test
	public void startButtonRunsTheServiceInTheForegroundAndStepsShowUp() throws Exception {
		Walk walk = new Walk().start();
		assertFalse(shadowOf(walk.service).isForegroundStopped());
		assertEquals(1, shadowOf(walk.service).getLastForegroundNotificationId());
		assertEquals("session", shadowOf(walk.service).getLastForegroundNotification().getChannelId());

		walk.steps(8);
		Walk.waitFor(() -> walk.session().getStepCount() >= 6 && walk.session().getDuration() > 0);
		assertTrue(walk.session().getDistance() > 0);
		Walk.waitFor(() -> String.valueOf(walk.session().getStepCount()).equals(((Tile) walk.main.findViewById(R.id.main_tile_steps)).getValue().toString()));
		Walk.waitFor(() -> walk.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(": " + walk.session().getStepCount()));
		assertTrue(walk.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Steps"));
	}
}

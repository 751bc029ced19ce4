/*
 * Checks that pausing and resuming work both from the screen's pause button and from the
 * foreground notification's single action. After each switch, the test waits for the action's
 * title to flip before it fires that action's pending intent. A fixed sleep instead could fire a
 * stale action.
 */
package com.dradatro.android.pedometer.service.impl;

import static org.junit.Assert.assertEquals;

import android.app.Notification;

import com.dradatro.android.pedometer.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {

	@Test
	public void pausesAndResumesFromTheScreenAndFromTheNotification() throws Exception {
		Walk walk = new Walk().start();
		// A running session locks the buttons.
		walk.main.findViewById(R.id.main_btn_lock).performClick();
		walk.main.findViewById(R.id.main_btn_pause).performClick();
		Walk.waitFor(() -> walk.session().isSessionPaused());

		// The notification rebuilds on its own schedule, so the test polls until the one action
		// reads "Resume" before it sends it.
		Walk.waitFor(() -> "Resume".equals(action(walk).title.toString()));
		// Sending the action's PendingIntent directly resumes the session, just as tapping the
		// notification button would.
		action(walk).actionIntent.send();
		Walk.waitFor(() -> !walk.session().isSessionPaused());

		Walk.waitFor(() -> "Pause".equals(action(walk).title.toString()));
		action(walk).actionIntent.send();
		Walk.waitFor(() -> walk.session().isSessionPaused());

		// The screen's pause button toggles too. Pressing it while paused resumes the session.
		walk.main.findViewById(R.id.main_btn_pause).performClick();
		Walk.waitFor(() -> !walk.session().isSessionPaused());
		// However often the state flipped, the notification still carries exactly one action.
		assertEquals(1, walk.notification().actions.length);
	}

	private static Notification.Action action(Walk walk) {
		return walk.notification().actions[0];
	}
}

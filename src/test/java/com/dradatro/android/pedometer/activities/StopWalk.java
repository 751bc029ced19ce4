/*
 * Stops the running walk from the main screen and returns the form opened afterwards. It unlocks
 * the buttons, presses stop, checks that the next started activity is the additional-info form,
 * and waits for the session to end. Only then does it build that form from the same intent.
 */
package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.service.impl.Walk;

import org.robolectric.Robolectric;

/**
 * Stops a walk from the main screen and opens the form the screen asked for.
 */
public final class StopWalk {
	public static AdditionalInfoActivity stop(Walk walk) {
		// A running session keeps the buttons locked, so the lock button has to be tapped before
		// stop does anything.
		walk.main.findViewById(R.id.main_btn_lock).performClick();
		walk.main.findViewById(R.id.main_btn_stop).performClick();
		Intent next = shadowOf(walk.main).getNextStartedActivity();
		assertEquals(AdditionalInfoActivity.class.getName(), next.getComponent().getClassName());
		// Waits for the session to end before building the form, so the form sees a finished
		// session.
		Walk.waitFor(() -> !walk.session().isSessionRunning());
		return Robolectric.buildActivity(AdditionalInfoActivity.class, next).setup().get();
	}
}

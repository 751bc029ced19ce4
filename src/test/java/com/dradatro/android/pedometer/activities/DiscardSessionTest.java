/*
 * Walks a few steps, stops the walk into the additional-info form and confirms the discard.
 * Afterwards the session row, its step-frequency zone row and every step row must be gone, and the
 * service must have stopped itself.
 */
package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.service.impl.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscardSessionTest {

	@Test
	public void discardedWalkLeavesNoRows() throws Exception {
		Walk walk = new Walk().start().steps(4);
		// Waiting for at least two counted steps ensures the session has been created and has an
		// id before that id is read.
		Walk.waitFor(() -> walk.session().getStepCount() >= 2);
		int id = walk.session().internalSessionId.get();
		AdditionalInfoActivity form = StopWalk.stop(walk);
		// The zone row is counted before the discard, so the zero count afterwards shows that the
		// discard removed it.
		assertEquals(1, count(walk, PedometerContentProvider.sfZonesTableUri, "sessionId=" + id));

		form.findViewById(R.id.additional_info_btn_discard).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Walk.waitFor(() -> form.isFinishing());
		assertTrue(shadowOf(walk.service).isStoppedBySelf());

		assertEquals(0, count(walk, PedometerContentProvider.sessionUri, "_ID=" + id));
		assertEquals(0, count(walk, PedometerContentProvider.sfZonesTableUri, "sessionId=" + id));
		// Step rows are polled until the table is empty rather than counted once. The null where
		// clause counts every step row, not just this session's.
		Walk.waitFor(() -> count(walk, PedometerContentProvider.stepTableUri, null) == 0);
	}

	/**
	 * Counts the rows for a content URI and an optional where clause (null selects all), and
	 * closes the cursor before returning.
	 */
	private static int count(Walk walk, android.net.Uri uri, String where) {
		Cursor c = walk.app.getContentResolver().query(uri, null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}
}

package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.android.pedometer.viewmodel.AdditionalInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveSessionTest {

	@Test
	public void savedWalkIsReadBackWithItsDetailsAndStepTrace() throws Exception {
		Walk walk = new Walk().start().steps(6);
		Walk.waitFor(() -> walk.session().getStepCount() >= 4);
		int id = walk.session().internalSessionId.get();
		AdditionalInfoActivity form = StopWalk.stop(walk);
		int steps = walk.session().getStepCount();
		AdditionalInfoViewModel info = walk.session().getAdditionalInfoViewModel();

		form.findViewById(R.id.radiobutton_feeling_good).performClick();
		form.findViewById(R.id.radiobutton_surface_road).performClick();
		form.findViewById(R.id.radiobutton_weather_sunny).performClick();
		info.note.set("along the river");
		info.avgHeartRate.set(150);
		info.maxHeartRate.set(130);
		form.findViewById(R.id.additional_info_btn_save).performClick();
		assertEquals(form.getString(R.string.heart_rate_error_avg_max), ShadowToast.getTextOfLatestToast());

		info.maxHeartRate.set(170);
		form.findViewById(R.id.additional_info_btn_save).performClick();
		Walk.waitFor(() -> form.isFinishing());
		assertTrue(shadowOf(walk.service).isStoppedBySelf());

		Cursor row = walk.app.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + id, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(5, row.getInt(row.getColumnIndex("feelingId")));
		assertEquals(1, row.getInt(row.getColumnIndex("surfaceId")));
		assertEquals(1, row.getInt(row.getColumnIndex("weatherId")));
		assertEquals("along the river", row.getString(row.getColumnIndex("note")));
		assertEquals(150, row.getInt(row.getColumnIndex("avgPulse")));
		assertEquals(170, row.getInt(row.getColumnIndex("maxPulse")));
		assertEquals(1, row.getInt(row.getColumnIndex("isComplete")));
		row.close();
		assertEquals(steps, SessionContentManager.getInstance(walk.app).getSessionSteps(id).size());
	}
}

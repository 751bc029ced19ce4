/*
 * Inserts five complete sessions for the current user, then clicks start on the main screen. It
 * expects the lite build to refuse a sixth session: no service is started, and the latest alert
 * carries the maximum-sessions text.
 */
package com.dradatro.android.pedometer.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LiteSessionLimitTest {

	@Test
	public void liteBuildRefusesASixthSession() {
		// The user id is taken from the settings view model so that the inserted rows carry the
		// same user the app has loaded.
		long user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().id.get().longValue();
		for (int i = 0; i < 5; i++) {
			ContentValues session = new ContentValues();
			session.put("userId", user);
			// The start times run 0, 1000, 2000, 3000 and 4000 for i from 0 to 4.
			session.put("startTime", 1000L * i);
			session.put("isComplete", 1);
			RuntimeEnvironment.getApplication().getContentResolver().insert(PedometerContentProvider.sessionUri, session);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_btn_start).performClick();

		// getNextStartedService is null when the click started no service, which shows that the
		// session was refused rather than begun.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(main.getString(R.string.lite_alert_maximum_sessions), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

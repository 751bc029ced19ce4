/*
 * Saves a walk through the additional-info form and reads it back from the content provider. The
 * walk comes from WeatherServiceTest with weather already measured, which the form shows before
 * any input. The helpers open each field's dialog by clicking its button, find the EditText or
 * NumberPicker inside the dialog's view tree, set it and press the positive button. A save with
 * the average heart rate above the maximum is refused with a toast. The corrected save writes the
 * session row, one zone row and one step-trace entry per counted step.
 */
package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradatro.android.common.ui.layout.NumberPicker;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.android.pedometer.service.impl.WeatherServiceTest;
import com.dradatro.weather.WeatherServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveSessionTest {

	/**
	 * Stops the weather server after every test, also when a test fails, so the next test can
	 * start its own.
	 */
	@After
	public void tearDown() {
		WeatherServer.stop();
	}

	@Test
	public void savedWalkIsReadBackWithItsDetailsWeatherAndStepTrace() throws Exception {
		Walk walk = WeatherServiceTest.walk();
		WeatherServiceTest.measure(walk);
		walk.steps(6);
		// At least four of the six steps must be counted before stopping, so the session exists
		// and the trace is not empty.
		Walk.waitFor(() -> walk.session().getStepCount() >= 4);
		int id = walk.session().internalSessionId.get();
		AdditionalInfoActivity form = StopWalk.stop(walk);
		// Read after stopping, so it covers every step counted before the form opened; the stored
		// trace is compared with it at the end.
		int steps = walk.session().getStepCount();
		// The form shows the weather measured during the walk.
		assertEquals(R.id.radiobutton_weather_rainy, ((RadioGroup) form.findViewById(R.id.radiogroup_weather)).getCheckedRadioButtonId());
		assertEquals("18.0", ((TextView) form.findViewById(R.id.additional_info_txt_temperature)).getText().toString());

		form.findViewById(R.id.radiobutton_feeling_good).performClick();
		form.findViewById(R.id.radiobutton_surface_road).performClick();
		type(form, R.id.additional_info_btn_note, "along the river");
		type(form, R.id.additional_info_btn_calories, "320");
		pick(form, R.id.additional_info_btn_avg_heart_rate, 150);
		// An average of 150 above a maximum of 130 is the case the save button must refuse with
		// heart_rate_error_avg_max. Raising the maximum to 170 afterwards lets the save go
		// through.
		pick(form, R.id.additional_info_btn_max_heart_rate, 130);
		form.findViewById(R.id.additional_info_btn_save).performClick();
		assertEquals(form.getString(R.string.heart_rate_error_avg_max), ShadowToast.getTextOfLatestToast());

		pick(form, R.id.additional_info_btn_max_heart_rate, 170);
		form.findViewById(R.id.additional_info_btn_save).performClick();
		Walk.waitFor(() -> form.isFinishing());
		assertTrue(shadowOf(walk.service).isStoppedBySelf());

		Cursor row = walk.app.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + id, null, null);
		assertTrue(row.moveToFirst());
		// Stored ids for the clicked radio buttons and the measured weather: feeling good is 5,
		// road surface is 1 and rainy weather is 3.
		assertEquals(5, row.getInt(row.getColumnIndex("feelingId")));
		assertEquals(1, row.getInt(row.getColumnIndex("surfaceId")));
		assertEquals(3, row.getInt(row.getColumnIndex("weatherId")));
		assertEquals(18f, row.getFloat(row.getColumnIndex("temperature")), 0f);
		assertEquals(320, row.getInt(row.getColumnIndex("calories")));
		assertEquals("along the river", row.getString(row.getColumnIndex("note")));
		assertEquals(150, row.getInt(row.getColumnIndex("avgPulse")));
		assertEquals(170, row.getInt(row.getColumnIndex("maxPulse")));
		// isComplete is 1 only after a successful save, unlike the discarded session in the other
		// test, which leaves no row at all.
		assertEquals(1, row.getInt(row.getColumnIndex("isComplete")));
		row.close();
		Cursor zones = walk.app.getContentResolver().query(PedometerContentProvider.sfZonesTableUri, null, "sessionId=" + id, null, null);
		assertEquals(1, zones.getCount());
		zones.close();
		// The step trace stored for this session must hold exactly as many entries as steps
		// counted at stop.
		assertEquals(steps, SessionContentManager.getInstance(walk.app).getSessionSteps(id).size());
	}

	/**
	 * Clicks the button and returns the latest alert dialog, which is assumed to be the one that
	 * click opened.
	 */
	private static AlertDialog open(AdditionalInfoActivity form, int button) {
		form.findViewById(button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Depth-first search that returns the first view of the given type, the root itself included,
	 * or null when the tree has none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The dialog must contain an EditText; otherwise find returns null and setText throws
	 * NullPointerException.
	 */
	private static void type(AdditionalInfoActivity form, int button, String text) {
		AlertDialog dialog = open(form, button);
		find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
		confirm(dialog);
	}

	/**
	 * Same pattern as type, except that the picker's current value is set directly instead of
	 * through its buttons.
	 */
	private static void pick(AdditionalInfoActivity form, int button, int value) {
		AlertDialog dialog = open(form, button);
		find(dialog.getWindow().getDecorView(), NumberPicker.class).setCurrent(value);
		confirm(dialog);
	}

	/**
	 * The looper is idled after OK so that work the click posted to the main thread runs before
	 * the next dialog opens or the form is read.
	 */
	private static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Starts a walk and turns the screen off for just over 30 s with no steps, then turns it on again
 * and waits for the too-few-steps popup. Ticking the popup's skip box and pressing its negative
 * button must then set hideTooFewStepsDetectedDialog in the general settings.
 */
package com.dradatro.android.pedometer.viewmodel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.service.impl.Walk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TooFewStepsTest {

	@Test
	public void stepsMissingWhileTheScreenWasOffRaiseThePopupWhoseSkipIsRemembered() throws Exception {
		Walk walk = new Walk().start();
		walk.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the screen-off broadcast before the sleep, so the off
		// period is counted from here.
		shadowOf(Looper.getMainLooper()).idle();
		// Only a screen-off time of 30 s of session time without a step counts.
		Thread.sleep(31000);
		walk.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		// The popup is raised asynchronously, so the test polls until an alert exists and is
		// showing.
		Walk.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		popup.findViewById(R.id.popup_too_few_steps_detected_skip).performClick();
		popup.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The setting is polled until it turns true rather than read once right after the click.
		Walk.waitFor(() -> PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().hideTooFewStepsDetectedDialog.get());
	}
}

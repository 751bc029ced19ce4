package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.view.DradatroValueView;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;

import gueei.binding.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionSummaryBindingTest {

	@Test
	public void boundValuesFollowTheirObservablesAndAClickRunsTheCommand() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem.set(1);
		SessionDetailViewModel session = new SessionDetailViewModel(activity);
		session.distance.set(5000);
		session.duration.set(1800000L);
		session.startTime.set(1700000000000L);
		session.calories.set(200);
		session.avgStepFrequency.set(110);

		View root = Binder.bindView(activity,
				Binder.inflateView(activity, R.layout.fragment_session_summary, null, false), session);
		DradatroValueView distance = (DradatroValueView) root.findViewById(R.id.session_summary_distance);
		assertEquals("5.00", distance.getValue().toString());
		assertEquals(activity.getString(R.string.distance), distance.getDescription().toString());

		session.distance.set(7250);
		assertEquals("7.25", distance.getValue().toString());
		// The converter's second argument is a computed observable over the unit setting.
		PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem.set(2);
		assertEquals("4.50", distance.getValue().toString());

		// Lite: the step-frequency card's goPro command opens the store link.
		root.findViewById(R.id.session_summary_step_frequency).performClick();
		Intent store = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
	}
}

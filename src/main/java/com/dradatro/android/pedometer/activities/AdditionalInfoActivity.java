/*
 * Collects the details of a walk that has just been stopped: a form view model taken from the
 * current session is bound to the layout, and the activity closes itself when a
 * SessionStoppedEvent arrives. The form is seeded from the session's calories and weather only on
 * a fresh start, so a recreated activity does not overwrite entries already made. The event
 * registration made in onCreate is removed in onDestroy, so the manager stops calling a destroyed
 * instance.
 */
package com.dradatro.android.pedometer.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dradatro.android.common.util.events.EventManager;
import com.dradatro.android.pedometer.events.system.SessionStoppedEvent;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.AdditionalInfoViewModel;
import com.dradatro.android.pedometer.viewmodel.CurrentSessionViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Binder;

/**
 * The form after a walk: feeling, surface, weather, temperature, note, heart rates and calories,
 * then save or discard. It closes once the service reports the session stopped.
 */
public class AdditionalInfoActivity extends Activity {

	private AdditionalInfoViewModel form;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The form outlives a recreated activity, so values already entered are kept.
		CurrentSessionViewModel session = PedometerViewModel.getInstance().getCurrentSessionViewModel();
		// Reuses the session's form when there is one, so only the first opening for a session
		// creates it.
		form = session.getAdditionalInfoViewModel() != null ? session.getAdditionalInfoViewModel() : session.createAdditionalInfoViewModel();
		Binder.setAndBindContentView(this, R.layout.activity_additional_info, form);
		// A form opened for a stopped walk starts from the walk's calories and, if measured, its weather.
		if (savedInstanceState == null) {
			form.isNormalSession.set(true);
			form.calories.set(session.calories.get());
			if (session.condition.get() != 0) {
				form.setWeather(session.condition.get(), this);
				form.sessionTemperature.set(session.temperature.get());
			}
		}
		// The handler is named by a string, so renaming onSessionStopped breaks this registration.
		EventManager.getInstance().register(this, "onSessionStopped", SessionStoppedEvent.class);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super, so a late stop event does not finish an activity that is
		// already going away.
		EventManager.getInstance().unregister(this, SessionStoppedEvent.class);
		super.onDestroy();
	}

	// Called on the service's thread once the session is saved or discarded.
	private void onSessionStopped(SessionStoppedEvent event) {
		// Closing the dialog and calling finish touch the UI, so they are posted to the main
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The store dialog is closed before finishing, so it does not outlive the
				// activity's window.
				form.dismissStoreDbDialog(AdditionalInfoActivity.this);
				finish();
			}
		});
	}
}

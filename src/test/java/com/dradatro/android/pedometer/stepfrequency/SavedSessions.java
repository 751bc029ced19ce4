/*
 * Writes a finished session straight into the content provider and returns its row id. The row has
 * its encoded step trace and its totals, plus stored zone statistics, so the history, the detail,
 * the sharing and the upload tests have data without walking. Steps and totals come from one
 * synthetic trace of records 10 s apart. Record counts therefore set the steps, the distance and
 * the runtime together.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensordata.StepData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sessions stored as the app stores a finished walk: the session row with its step trace, and the
 * zone statistics the running session gathered from the same steps.
 */
final class SavedSessions {

	/**
	 * A walk of 10 s per step record: {@code slow} records at 100 steps/min, then {@code fast} at
	 * 150 steps/min, 1 m per second.
	 */
	static long save(Context context, int year, int month, int day, int slow, int fast) {
		// For example, slow 2 and fast 2 give records at 0, 10, 20 and 30 s with 1 to 4 steps, 0
		// to 30 m, and frequencies 100, 100, 150, 150.
		List<StepData> steps = new ArrayList<StepData>();
		Calendar start = Calendar.getInstance();
		// Calendar months count from zero, so month 3 is March. The walk starts at 10:00:00 on
		// that day.
		start.set(year, month - 1, day, 10, 0, 0);
		for (int i = 0; i < slow + fast; i++) {
			StepData step = new StepData();
			step.setTimestamp(start.getTimeInMillis() + i * 10000L);
			step.setDuration(i * 10000);
			step.setDistance(i * 10f);
			step.setStepCount(i + 1);
			step.setStepFrequency((short) (i < slow ? 100 : 150));
			steps.add(step);
		}
		// The runtime is the last record's duration: (2 + 2 − 1) × 10000 = 30000 ms in the
		// example.
		int runtime = (slow + fast - 1) * 10000;
		ContentValues session = new ContentValues();
		// The row belongs to the current user id from the settings, as the app's own saves do.
		session.put("userId", PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().id.get());
		session.put("startTime", start.getTimeInMillis());
		session.put("endTime", start.getTimeInMillis() + runtime);
		session.put("year", year);
		session.put("month", month);
		// At 1 m per second, the distance in metres equals the runtime in seconds: 30 in the
		// example.
		session.put("distance", runtime / 1000);
		session.put("runtime", runtime);
		session.put("isComplete", 1);
		session.put("isOnline", 0);
		session.put("isStepAvailable", 1);
		session.put("isSfZoneStatAvailable", 1);
		session.put("stepTrace", ExternalLinkLauncher.encodeStepTrace(steps));
		session.put("stepTraceCount", steps.size());
		session.put("stepTraceVersion", 1);
		// The whole returned Uri is parsed as a number, so this works only while the provider's
		// insert Uri is just the row id.
		long id = Long.parseLong(context.getContentResolver().insert(PedometerContentProvider.sessionUri, session).toString());

		// The zone levels the running session uses (its view model sets them up).
		PedometerViewModel.getPedometerInstance().getCurrentSessionViewModel();
		// Uses the configured zone settings, which only exist after the call above.
		StepFrequencyZoneStatistics zones = new StepFrequencyZoneStatistics(PedometerViewModel.getPedometerInstance().getSettingsViewModel().getStepFrequencyZoneSettings());
		for (StepData step : steps)
			zones.addSample(step);
		// Closes the statistics with the same runtime and distance written to the row, so the
		// stored zones and totals agree.
		zones.finalizeStatistics(runtime, runtime / 1000);
		// The zone stats are tied to the new row, with the id narrowed to int.
		SessionContentManager.getInstance(context).saveZoneStats(zones, (int) id);
		// Runs any work the provider posted to the main looper before the caller builds screens.
		shadowOf(Looper.getMainLooper()).idle();
		return id;
	}
}

/*
 * Simulates a walk under Robolectric. It builds the main activity with an accelerometer registered
 * in the shadow sensor manager. It taps start and builds the service whose intent the app issued.
 * It feeds step-shaped acceleration samples in real time. Tests use session() for the shared view
 * model, notification() for the foreground notification, and waitFor to poll background work while
 * draining the main looper.
 */
package com.dradatro.android.pedometer.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.CurrentSessionViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * A walk under Robolectric: the main screen's start button, the service the app asked for, and
 * accelerometer samples through the shadow sensor manager in real time (the step filter ignores
 * steps closer than 300 ms).
 */
public final class Walk {
	/** One step as the phone feels it, in g: still, a dip, a peak, still again. */
	private static final double[] STEP = { 1.0, 0.3, 0.3, 2.0, 2.0, 1.0 };

	/**
	 * The Robolectric application shared by the activity, the services and the system-service
	 * lookups below.
	 */
	public final Application app = RuntimeEnvironment.getApplication();
	public final MainActivity main;
	/**
	 * Null until start() builds the service from the intent the app sent.
	 */
	public SessionService service;
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	/**
	 * A shadow accelerometer that exists only once it is added to the sensor manager in the
	 * constructor.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	public Walk() {
		// The sensor is added before the activity is built, so it is already listed by the time
		// anything asks the sensor manager for it.
		shadowOf(sensors).addSensor(accelerometer);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public CurrentSessionViewModel session() {
		// Always the process-wide singleton, so its state outlives one Walk. HistoryTest relies on
		// this across two walks.
		return PedometerViewModel.getPedometerInstance().getCurrentSessionViewModel();
	}

	/** Taps start and runs the service the app started. */
	public Walk start() {
		main.findViewById(R.id.main_btn_start).performClick();
		Intent intent = shadowOf(app).getNextStartedService();
		// Fails at once if the start button asked for any service other than SessionService.
		assertEquals(SessionService.class.getName(), intent.getComponent().getClassName());
		// Robolectric does not run started services on its own. The service is built from the
		// app's own intent, created, and given start command flags 0 and start id 1.
		service = Robolectric.buildService(SessionService.class, intent).create().startCommand(0, 1).get();
		waitFor(() -> session().isSessionRunning());
		return this;
	}

	public Walk steps(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			// Each step is spaced more than the filter's 300 ms from the last one, in real time,
			// since the timestamps come from System.nanoTime.
			Thread.sleep(320);
			for (double g : STEP) {
				// Converts g to m/s² on the z axis. For example, the 2.0 peak gives 2.0 × 9.80665
				// ≈ 19.61.
				float z = (float) (g * SensorManager.GRAVITY_EARTH);
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, z }).setTimestamp(System.nanoTime()).build());
			}
		}
		return this;
	}

	public Notification notification() {
		// Notification id 1 is the id the session service used for its foreground notification.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	/** Waits for work on the service's threads, running the main looper meanwhile. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives background threads up to 30 s. The condition is checked every 50 ms.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Drains the main looper before each check, because results from service threads are
			// posted there.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Wrapped so callers can pass lambdas without declaring InterruptedException.
				throw new RuntimeException(e);
			}
		}
		// Reached only when the deadline passes, which fails the calling test.
		fail("condition not met in time");
	}
}

/*
 * Runs the monitoring agent inside the Robolectric application against the local MonitorServer. It
 * waits until the agent reports monitoring as active, then reports one event and checks that the
 * EventStore holds exactly one row. Finally it resets the tracker and waits until the server has
 * received an info= request naming that event. waitFor polls each condition every 50 ms and fails
 * the test after 30 s.
 */
package com.mobile.monitoring.agent.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.monitoring.CompuwareTracker;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.monitor.MonitorServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RumTracerTest {

	/** Before the application starts, since its start opens the agent's session. */
	@BeforeClass
	public static void startServer() throws Exception {
		MonitorServer.start();
	}

	@AfterClass
	public static void stopServer() {
		MonitorServer.stop();
	}

	@Test
	public void reportedEventIsStoredAndSentToTheServer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The cast assumes the project's subscription info is a CompuwareTracker; if it is not,
		// the test fails with a ClassCastException. The tracker is kept for the reset below.
		CompuwareTracker tracker = (CompuwareTracker) ApplicationStatus.getInstance().getProjectConfiguration().getSubscriptionInfo();
		// The server's answer to the agent's first state request switches monitoring on.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AgentController.isUemActive();
			}
		});

		EventReporter.reportEvent("Login.Done");
		// The store is read before reset, and the test expects it to hold this one event. Both the
		// cursor and the store are closed before the next wait.
		EventStore store = new EventStore(context).open();
		Cursor stored = store.fetchEvents();
		assertEquals(1, stored.getCount());
		stored.close();
		store.close();

		// After the reset, the test scans everything the server has received for a request that
		// starts with info= and contains the event name between | separators.
		tracker.reset();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (String request : MonitorServer.getReceived()) {
					if (request.startsWith("info=") && request.contains("|a:Login.Done|")) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The deadline is checked only after a call returns false, so a condition that is already true
	 * never times out. An exception thrown by call propagates and fails the test.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}

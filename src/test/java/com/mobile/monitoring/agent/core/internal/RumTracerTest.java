package com.mobile.monitoring.agent.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.monitor.MonitorServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RumTracerTest {

	@Before
	public void startServer() throws Exception {
		MonitorServer.start();
	}

	@After
	public void stopServer() {
		MonitorServer.stop();
	}

	@Test
	public void reportedEventIsStoredAndSentToTheServer() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(0, RumTracer.startSession(context, "pedometer", context.getString(R.string.monitoring_server_url)));
		// The server's answer to the agent's first state request switches monitoring on.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AgentController.isUemActive();
			}
		});

		assertEquals(0, RumTracer.checkTag("Login.Done"));
		EventStore store = new EventStore(context).open();
		Cursor stored = store.fetchEvents();
		assertEquals(1, stored.getCount());
		stored.close();
		store.close();

		RumTracer.stopSession();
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

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}

/*
 * Static entry points of the agent: they start and stop a session at most once each, build a tag
 * header value from the current session and action, and turn tag checks and request/response marks
 * into controller events. A static active flag tracks whether a session is running. Start and stop
 * run under the same lock, so they cannot interleave. Methods return integer codes: -3 for a
 * repeated start, -1 when no session is active, 1 when tracking is off, and otherwise the
 * controller's result.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RumTracer {

	private static AtomicBoolean active = new AtomicBoolean(false);
	private static Boolean lock = false;

	public static int startSession(Context ctx, String appId, String applicationNiceName) {
		synchronized(lock) {
			if (active.get()) {
				// start is already called, so do nothing and return -3
				return -3;
			}

			int ret = AgentController.start2(ctx, appId, applicationNiceName);
			// The session counts as active only when the controller returns 0, so any other code
			// lets a later call try again.
			if (ret == 0) {
				active.set(true);
			}
			return ret;
		}
	}

	public static int stopSession() {
		return RumTracer.endSession();
	}

	private static int endSession() {
		synchronized(lock) {

			// compareAndSet both checks and clears the flag, so only the first stop after a
			// successful start reaches the controller.
			if (!active.compareAndSet(true, false)) {
				// end is already called, so do nothing and return -1
				return -1;
			}
			return AgentController.stop();
		}
	}

	public static String getHeaderName() {
		return "X-dynaTrace";
	}

	public static String getTagHeader() {
		// Returns an empty header whenever tracking is not active, even if a session was started.
		if(!AgentController.isUemActive()) {
			return "";
		}
		String headerText = "";
		long currentActionId = AgentController.getCurrentActionId();
		// Values are joined by semicolons, e.g. instance 7, session number 2, session id 5 and
		// action 3 give "MT0;7;2;5;3;0".
		headerText = "MT0;" + AgentController.getOrCreateInstanceId() + ";" + AgentController.getSessionNumber()
		+ ";" + AgentController.getSessionId() + ";" + currentActionId + ";0";

		return headerText;
	}

	public static int checkTag(String headerValue) {
		if (!active.get()) {
			// UEM not started
			return -1;
		}

		if(!AgentController.isUemActive()) {
			return 1;
		}

		return AgentController.addEvent(headerValue, 4, -1);
	}

	public static int markRequest(String pageName) {
		if (!active.get()) {
			// UEM not started
			return -1;
		}

		if(!AgentController.isUemActive()) {
			return 1;
		}

		// Request and response marks both use type 5 and differ only in the last argument: 1 for a
		// request and 2 for a response.
		return AgentController.addEvent(pageName, 5, 1);
	}

	public static int markResponse(String pageName) {
		if (!active.get()) {
			// UEM not started
			return -1;
		}

		if(!AgentController.isUemActive()) {
			return 1;
		}

		return AgentController.addEvent(pageName, 5, 2);
	}
}

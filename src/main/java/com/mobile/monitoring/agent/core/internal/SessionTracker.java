/*
 * Payload item whose text is recomputed every time toString runs.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;

/**
 * Payload item with the session's start time and how long it has run so far.
 */
final class SessionTracker extends RumPayloadItem {
	private Long startMs;

	SessionTracker(Context context) {
	}

	/**
	 * Called again before each stored event, so the duration is taken when the event is written.
	 */
	void start(Long startMs) {
		this.startMs = startMs;
	}

	@Override
	public String toString() {
		// Measured when toString runs; before start, or after start(null), the output is
		// "{o:s|a:null|b:0}".
		long duration = startMs == null ? 0 : System.currentTimeMillis() - startMs;
		return "{o:s|a:" + startMs + "|b:" + duration + "}";
	}
}

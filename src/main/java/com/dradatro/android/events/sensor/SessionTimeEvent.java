/*
 * Carries a session's elapsed active time with each tick; only duration is kept, and
 * getSessionTime and getDuration both return that same value.
 */
package com.dradatro.android.events.sensor;

import com.dradatro.android.common.util.events.Event;

/**
 * One tick of the session clock. The first argument is when the tick was planned; the active
 * (unpaused) session time in milliseconds is what listeners read.
 */
public class SessionTimeEvent extends Event {
	private final long duration;

	public SessionTimeEvent(long scheduledTime, long duration) {
		super(2);
		this.duration = duration;
	}

	/**
	 * Active session time, the value the save interval is measured against.
	 */
	public final long getSessionTime() {
		return duration;
	}

	public final long getDuration() {
		return duration;
	}
}

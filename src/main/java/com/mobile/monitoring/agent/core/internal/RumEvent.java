/*
 * Represents one timed event with a name, type code, start and current time, duration and limit.
 * Events are created only through three static factories, and toString() writes each one as a
 * pipe-separated record. Simple events and events with an end come out finished. Wait events start
 * unfinished and are closed by their first setCurrentTime call.
 */
package com.mobile.monitoring.agent.core.internal;

public final class RumEvent extends RumPayloadItem
{
	private String name;
	private long startTime;
	private long currentTime;
	private long duration;
	private long limit;
	private int type;
	private boolean finished;

	private RumEvent(String eventName, int type, long startTime, long limit) {
		this.name = "";
		this.startTime = -1;
		this.currentTime = -1;
		this.duration = 0;
		this.limit = 0;
		this.finished = false;
		// The name is stored after it has passed through formatValue, so toString inserts it as it
		// is.
		this.name = formatValue(eventName);
		this.type = type;
		this.startTime = startTime;
		this.currentTime = startTime;
		this.limit = limit;
		this.duration = 0;
		// Every event leaves the constructor finished, and only newWaitEvent reopens it.
		this.finished = true;
	}

	// Special data structure for action events
	public static RumEvent newSimpleEvent(String eventName, long startTime, long actionLimit) {
		return new RumEvent(eventName, 4, startTime, actionLimit);
	}

    public static RumEvent newEventWithEnd(String eventName, long startTime, long endTime, long actionLimit) {
		RumEvent transition = new RumEvent(eventName, 6, startTime, actionLimit);
		transition.startTime = endTime;
		return transition;
	}

	public static RumEvent newWaitEvent(String eventName, long startTime, long duration, long actionLimit) {
		RumEvent waitEvent = new RumEvent(eventName, 5, startTime, actionLimit);
		waitEvent.duration = duration;
		waitEvent.finished = false;
		return waitEvent;
	}

	/**
	 * Only the first call on an unfinished event records the time. Later calls, and calls on
	 * finished events, do nothing.
	 */
	public final void setCurrentTime(long endTime) {
		if (this.finished == false) {
		    this.currentTime = endTime;
		    this.finished = true;
		}
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final long getDuration() {
		return this.duration;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		String ln = "";
        // The timestamp slot holds a fixed placeholder token, not a time value.
        String nowTs = "__tsNow__";
        ln = "{o:a|a:" + this.name + "|b:" + this.startTime + "|c:" + this.currentTime +
                "|t:" + nowTs + "|e:" + this.type + "|y:" + this.duration +
                "|z:" + this.limit + "}";
		return ln;
	}
}

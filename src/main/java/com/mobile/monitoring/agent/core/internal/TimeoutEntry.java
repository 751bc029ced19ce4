/*
 * Holds an action name, a tick count that TimeoutTable changes in place, and a reference to that
 * owning table.
 */
package com.mobile.monitoring.agent.core.internal;

final class TimeoutEntry
{
    final TimeoutTable owner;
    public String action;
    public long timeout;

	public TimeoutEntry(TimeoutTable owner, String action, long timeout) {
		this.owner = owner;
        this.action = action;
        this.timeout = timeout;
    }
}

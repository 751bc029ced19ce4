/*
 * Names each new thread EventThread-1, EventThread-2 and so on, using an atomic counter so
 * concurrent calls never reuse a number. Every thread is marked as a daemon.
 */
package com.dradatro.android.common.util.events;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads of the event manager's pool: numbered, and daemons so they never keep the process alive.
 */
public final class EventThreadFactory implements ThreadFactory {

	private final AtomicInteger count = new AtomicInteger();

	@Override
	public Thread newThread(Runnable runnable) {
		final Thread thread = new Thread(runnable, "EventThread-" + count.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}
}

package com.dradatro.android.common.util.events;

/**
 * Task to fire {@link Event}s asynchronously through {@link EventManager}.
 */
final class AsyncEventTask
implements Runnable
{	
	
	/** The listener. */
	private final EventListener listener;
	
	/** The event. */
	private final Event event;
	
	/** The manager. */
	final EventManager manager;
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void run()
	{
			// Runs on an executor thread; exceptions other than those handled by the listener end
			// up on that thread.
			this.listener.onEvent(this.event);
	}

	/**
	 * Instantiates a new async event task.
	 *
	 * @param eventmanager the eventmanager
	 * @param listener the listener
	 * @param event the event
	 */
	AsyncEventTask(EventManager eventmanager, EventListener listener, Event event)
	{
		this.manager = eventmanager;
		this.listener = listener;
		this.event = event;
	}
}

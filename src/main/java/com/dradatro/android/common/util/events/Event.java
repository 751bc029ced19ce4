package com.dradatro.android.common.util.events;

/**
 * Base class for all event types within {@link EventManager}.
 * Also enables you to easily assign a priority to the event.
 */
public abstract class Event implements Comparable<Object> {
	
	/** The priority. */
	private Integer priority;
	
	/**
	 * Instantiates a new event with the given priority.
	 *
	 * @param priority the priority
	 */
	public Event(Integer priority) {
		this.priority = priority;
	}

	/**
	 * Gets the priority of the event. 
	 *
	 * @return the priority
	 */
	public final Integer getPriority() {
		return priority;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object another) {
		// A non-Event argument throws ClassCastException.
		Event anotherEvent = (Event) another;
		//if another is null we're higher prior
		if(anotherEvent == null)
			return 1;
		
		//if we don't have a priority we're lower prior
		return priority==null? -1 : priority.compareTo(anotherEvent.priority);
	}
}

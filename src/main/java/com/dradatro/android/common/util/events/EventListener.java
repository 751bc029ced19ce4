package com.dradatro.android.common.util.events;

/**
 * Listener interface for custom {@link Event}s. 
 */
public interface EventListener<T extends Event> {

	/**
	 * Method to handle the {@link Event}. 
	 *
	 * @param event the launched event
	 */
	public void onEvent(T event);

}

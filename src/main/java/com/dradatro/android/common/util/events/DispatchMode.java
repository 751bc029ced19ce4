package com.dradatro.android.common.util.events;

/**
 * List the possible dispatch modes used when registering event handler methods in {@link EventManager}.
 */
public enum DispatchMode
{

	/** The Default dispatch mode. */
	NORMAL, 
	
	/** The Superclass dispatch mode. */
	SUPERCLASS,

	/** The Superclass dispatch mode (but with Event superclass). */
	SUPERCLASS_GENERIC,
	
	/** 
	 * Superclass dispatch mode (with the handler method taking a SensorEvent). 
	 */
	SUPERCLASS_EVENT_SUPERCLASS
}

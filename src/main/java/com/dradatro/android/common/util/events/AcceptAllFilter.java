package com.dradatro.android.common.util.events;

import com.dradatro.android.common.util.validation.Validatable;

/**
 * Filter as implemented {@link Validatable}. The filter accepts all {@link Event}s.
 */
final class AcceptAllFilter
implements Validatable
{	

	/** The manager. */
	final EventManager manager;
	
	/* (non-Javadoc)
	 * @see com.dradatro.android.common.util.validation.Validatable#accepts(com.dradatro.android.common.util.events.Event)
	 */
	@Override
	public final boolean isSameAs(Event data)
	{
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.dradatro.android.common.util.validation.Validatable#isValid()
	 */
	@Override
	public final boolean isValid()
	{
		// Always invalid, so listeners with this filter stay registered after each event.
		return false;
	}

	/**
	 * Instantiates a new accept all filter.
	 *
	 * @param eventmanager the eventmanager
	 */
	AcceptAllFilter(EventManager eventmanager)
	{
		manager = eventmanager;
	}
}

/*
 * Lets an event type report its own validity and compare itself with another event of type T.
 */
package com.dradatro.android.common.util.validation;

import com.dradatro.android.common.util.events.Event;

public interface Validatable<T extends Event> {
	public boolean isValid();

	public boolean isSameAs(T object);
}

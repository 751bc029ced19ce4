// Small working replacement for the data-binding library's boolean observable, written from the project's callers.
package gueei.binding.observables;

import gueei.binding.Observable;

/**
 * Holds a Boolean value, typed as Boolean.class.
 */
public class BooleanObservable extends Observable<Boolean> {

	public BooleanObservable(boolean value) {
		super(Boolean.class, value);
	}
}

// Small working replacement for the data-binding library's integer observable, written from the project's callers.
package gueei.binding.observables;

import gueei.binding.Observable;

/**
 * Holds an Integer value; the no-argument constructor starts it at 0.
 */
public class IntegerObservable extends Observable<Integer> {

	public IntegerObservable() {
		this(0);
	}

	public IntegerObservable(int value) {
		super(Integer.class, value);
	}
}

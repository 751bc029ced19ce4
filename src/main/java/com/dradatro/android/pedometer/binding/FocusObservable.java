package com.dradatro.android.pedometer.binding;

import gueei.binding.Observable;

/**
 * Adds a setter that can skip change notification for views that are not in focus.
 */
public class FocusObservable<T> extends Observable<T> {

	/* Observable with an additional method which allows to set a new value
	 * without triggering a refresh of the UI.
	 */	

	public FocusObservable(Class<T> clazz, T value) {
		super(clazz, value);
	}
	
	public FocusObservable(Class<T> clazz) {
		super(clazz);
	}

	/**
	 * When not focused, the value is stored but observers are not called.
	 */
	public void setAndNotifyIfFocused(T value, boolean focused) {
		if (focused)
			set(value);
		else
			setWithoutNotify(value);
	}
}

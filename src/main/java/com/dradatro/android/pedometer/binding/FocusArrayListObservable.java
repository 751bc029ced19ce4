/*
 * Bindable array list whose items can be added either through the notifying list methods or
 * straight into the backing mArray. A caller passes focused=false to fill the list silently. In
 * that case the bound views keep showing the old contents until a later notifying change.
 */
package com.dradatro.android.pedometer.binding;

import gueei.binding.collections.ArrayListObservable;

import java.util.Collection;

public class FocusArrayListObservable<T> extends ArrayListObservable<T> {

	/* ArrayListObservable with additional methods which allow insertion of
	 * new items into the collection without triggering a refresh of the UI.
	 */	
	public FocusArrayListObservable(Class<T> type, T[] objects) {
		super(type, objects);
	}
	
	public FocusArrayListObservable(Class<T> type) {
		super(type);
	}
	
	/**
	 * With focused false the item goes into mArray directly and skips the notifying add.
	 */
	public void addAndNotifyIfFocused(T object, boolean focused) {
		if (focused)
			add(object);
		else
			mArray.add(object);
	}
	
	public void addAllAndNotifyIfFocused(Collection<? extends T> collection, boolean focused) {
		if (focused)
			addAll(collection);
		else
			mArray.addAll(collection);
	}

	public void addAndNotifyIfFocused(int index, T object, boolean focused) {
		if (focused)
			add(index, object);
		else
			mArray.add(index, object);
	}
	
	public void addAllAndNotifyIfFocused(int index, Collection<? extends T> collection, boolean focused) {
		if (focused)
			addAll(index, collection);
		else
			mArray.addAll(index, collection);
	}
}

// Small working replacement for the data-binding library's observable list, written from the project's callers.
package gueei.binding.collections;

import gueei.binding.Observable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * A list backed by mArray. Changes made through its own methods are announced to the observers
 * of changes(); subclasses may write to mArray directly, which stays silent.
 */
public class ArrayListObservable<T> extends AbstractList<T> {

	protected ArrayList<T> mArray = new ArrayList<T>();

	private final Observable<Object> mChanges = new Observable<Object>(Object.class, this);

	public ArrayListObservable(Class<T> type) {
	}

	public ArrayListObservable(Class<T> type, T[] initArray) {
		mArray.addAll(Arrays.asList(initArray));
	}

	public Observable<Object> changes() {
		return mChanges;
	}

	/**
	 * Called before a bound list shows the item at requiredIndex; subclasses load lazily here.
	 */
	public void onLoad(int requiredIndex) {
	}

	@Override
	public T get(int index) {
		return mArray.get(index);
	}

	@Override
	public int size() {
		return mArray.size();
	}

	/**
	 * Only add, addAll and clear are overridden, so remove and set throw
	 * UnsupportedOperationException from AbstractList, unlike the library's list, which supports
	 * them.
	 */
	@Override
	public void add(int index, T object) {
		mArray.add(index, object);
		mChanges.notifyChanged();
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean changed = mArray.addAll(collection);
		mChanges.notifyChanged();
		return changed;
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> collection) {
		boolean changed = mArray.addAll(index, collection);
		mChanges.notifyChanged();
		return changed;
	}

	@Override
	public void clear() {
		mArray.clear();
		mChanges.notifyChanged();
	}
}

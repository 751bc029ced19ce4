// Small working replacement for the data-binding library's observable list, written from the project's callers.
package gueei.binding.collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list backed by mArray; subclasses may write to mArray directly.
 */
public class ArrayListObservable<T> extends AbstractList<T> {

	protected ArrayList<T> mArray = new ArrayList<T>();

	public ArrayListObservable(Class<T> type) {
	}

	public ArrayListObservable(Class<T> type, T[] initArray) {
		mArray.addAll(Arrays.asList(initArray));
	}

	/**
	 * Hook for subclasses that load their items lazily.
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

	@Override
	public void add(int index, T object) {
		mArray.add(index, object);
	}

	@Override
	public void clear() {
		mArray.clear();
	}
}

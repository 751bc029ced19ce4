// Small working replacement for the data-binding library's value holder, written from the project's callers.
package gueei.binding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds one value and tells its observers synchronously, on the caller's thread, when it is set.
 * Observers are held weakly, so whoever subscribes must keep the observer alive.
 */
public class Observable<T> implements IObservable<T> {

	private final Class<T> mType;
	private volatile T mValue;
	private final List<WeakReference<Observer>> mObservers = new ArrayList<WeakReference<Observer>>();

	public Observable(Class<T> type) {
		this(type, null);
	}

	public Observable(Class<T> type, T initValue) {
		mType = type;
		mValue = initValue;
	}

	public T get() {
		return mValue;
	}

	public void set(T newValue) {
		doSetValue(newValue, new ArrayList<Object>());
	}

	/**
	 * Stores the value and then notifies; subclasses override it to act on every set.
	 */
	protected void doSetValue(T newValue, Collection<Object> initiators) {
		setWithoutNotify(newValue);
		notifyChanged(initiators);
	}

	/**
	 * Stores the value without telling anyone.
	 */
	protected void setWithoutNotify(T newValue) {
		mValue = newValue;
	}

	public void notifyChanged() {
		notifyChanged(new ArrayList<Object>());
	}

	protected void notifyChanged(Collection<Object> initiators) {
		initiators.add(this);
		List<Observer> snapshot = new ArrayList<Observer>();
		synchronized (mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				Observer o = mObservers.get(i).get();
				if (o == null)
					mObservers.remove(i);
				else
					snapshot.add(0, o);
			}
		}
		for (Observer o : snapshot)
			o.onPropertyChanged(this, initiators);
	}

	public void subscribe(Observer observer) {
		synchronized (mObservers) {
			for (WeakReference<Observer> ref : mObservers)
				if (ref.get() == observer)
					return;
			mObservers.add(new WeakReference<Observer>(observer));
		}
	}

	public void unsubscribe(Observer observer) {
		synchronized (mObservers) {
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				Observer o = mObservers.get(i).get();
				if (o == null || o == observer)
					mObservers.remove(i);
			}
		}
	}

	public Class<T> getType() {
		return mType;
	}
}

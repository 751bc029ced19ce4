// Small working replacement for the data-binding library's computed value, written from the project's callers.
package gueei.binding;

import java.util.Collection;

/**
 * A value computed from other observables. A change of a dependency marks it stale and notifies;
 * the value is recomputed on the next get(), so nothing is calculated before it is read.
 */
public abstract class DependentObservable<T> extends Observable<T> {

	protected IObservable<?>[] mDependents;

	private volatile boolean mDirty = true;

	// Held here because observables keep their observers only weakly.
	private final Observer mDependencyObserver = new Observer() {
		@Override
		public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
			if (initiators.contains(DependentObservable.this))
				return;
			mDirty = true;
			notifyChanged(initiators);
		}
	};

	public DependentObservable(Class<T> type, IObservable<?>... dependents) {
		super(type);
		mDependents = dependents;
		for (IObservable<?> d : dependents)
			d.subscribe(mDependencyObserver);
	}

	public abstract T calculateValue(Object... args);

	@Override
	public T get() {
		if (mDirty) {
			Object[] values = new Object[mDependents.length];
			for (int i = 0; i < values.length; i++)
				values[i] = mDependents[i].get();
			try {
				setWithoutNotify(calculateValue(values));
			} catch (Exception e) {
				mDirty = false;
				BindingLog.exception("DependentObservable.calculateValue", e);
			}
		}
		return super.get();
	}

	@Override
	protected void setWithoutNotify(T newValue) {
		mDirty = false;
		super.setWithoutNotify(newValue);
	}
}

// Small working replacement for the data-binding library's layout converter base, written from the project's callers.
package gueei.binding;

import android.content.Context;

/**
 * A computed value named in a layout expression; the binder gives it the screen's context.
 */
public abstract class Converter<T> extends DependentObservable<T> {

	private Context mContext;

	public Converter(Class<T> type, IObservable<?>[] dependents) {
		super(type, dependents);
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}
}

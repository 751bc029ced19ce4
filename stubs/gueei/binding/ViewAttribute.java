// Small working replacement for the data-binding library's custom view attribute, written from the project's callers.
package gueei.binding;

import android.view.View;

/**
 * One bindable property of a custom view; the binder pushes bound values into doSetAttributeValue.
 */
public abstract class ViewAttribute<Tv extends View, T> {

	private final Class<T> mType;
	private final Tv mView;
	private final String mAttributeName;

	/**
	 * Unlike the library's version, this stub extends no Observable and has no set().
	 */
	public ViewAttribute(Class<T> type, Tv view, String attributeName) {
		mType = type;
		mView = view;
		mAttributeName = attributeName;
	}

	public abstract T get();

	protected abstract void doSetAttributeValue(Object newValue);
}

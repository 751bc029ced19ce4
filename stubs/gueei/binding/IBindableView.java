// Small working replacement for the data-binding library's custom view contract, written from the project's callers.
package gueei.binding;

import android.view.View;

public interface IBindableView<T> {

	/**
	 * The attribute of this view with the given name, or null when the view has none.
	 */
	ViewAttribute<? extends View, ?> createViewAttribute(String attributeId);
}

// Small working replacement for the data-binding library's change listener, written from the project's callers.
package gueei.binding;

import java.util.Collection;

public interface Observer {

	/**
	 * Called on the thread that made the change; initiators holds the objects the change has
	 * already passed through.
	 */
	void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators);
}

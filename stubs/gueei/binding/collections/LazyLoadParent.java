// Small working replacement for the data-binding library's lazy parent row contract, written from the project's callers.
package gueei.binding.collections;

import android.content.Context;

public interface LazyLoadParent {

	/**
	 * Called once, before the children of this row are first shown.
	 */
	void onLoadChildren(Context context);
}

// Small working replacement for the data-binding library's logger, written from the project's callers.
package gueei.binding;

import android.util.Log;

public class BindingLog {

	public static void exception(String where, Exception e) {
		Log.e("Binding", where, e);
	}
}

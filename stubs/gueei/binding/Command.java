// Small working replacement for the data-binding library's command, written from the project's callers.
package gueei.binding;

import android.view.View;

public abstract class Command {

	public abstract void Invoke(View view, Object... args);
}

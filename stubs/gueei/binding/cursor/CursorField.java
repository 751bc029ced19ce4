// Small working replacement for the data-binding library's cursor column field, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

import gueei.binding.Observable;

/**
 * An observable row value read from the cursor column of the given name.
 */
public abstract class CursorField<T> extends Observable<T> {

	final String mColumnName;

	protected CursorField(Class<T> type, String columnName) {
		super(type);
		mColumnName = columnName;
	}

	protected abstract T read(Cursor cursor, int columnIndex);
}

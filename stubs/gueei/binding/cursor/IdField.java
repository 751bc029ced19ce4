// Small working replacement for the data-binding library's cursor field, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

public class IdField extends CursorField<Long> {

	public IdField(String columnName) {
		super(Long.class, columnName);
	}

	@Override
	protected Long read(Cursor cursor, int columnIndex) {
		return cursor.getLong(columnIndex);
	}
}

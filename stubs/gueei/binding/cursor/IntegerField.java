// Small working replacement for the data-binding library's cursor field, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

public class IntegerField extends CursorField<Integer> {

	public IntegerField(String columnName) {
		super(Integer.class, columnName);
	}

	@Override
	protected Integer read(Cursor cursor, int columnIndex) {
		return cursor.getInt(columnIndex);
	}
}

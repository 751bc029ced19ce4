// Small working replacement for the data-binding library's cursor field, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

public class StringField extends CursorField<String> {

	public StringField(String columnName) {
		super(String.class, columnName);
	}

	@Override
	protected String read(Cursor cursor, int columnIndex) {
		return cursor.getString(columnIndex);
	}
}

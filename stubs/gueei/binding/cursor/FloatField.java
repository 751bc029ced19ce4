// Small working replacement for the data-binding library's cursor field, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

public class FloatField extends CursorField<Float> {

	public FloatField(String columnName) {
		super(Float.class, columnName);
	}

	@Override
	protected Float read(Cursor cursor, int columnIndex) {
		return cursor.getFloat(columnIndex);
	}
}

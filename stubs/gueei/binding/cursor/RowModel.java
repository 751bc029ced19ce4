// Small working replacement for the data-binding library's cursor row model, written from the project's callers.
package gueei.binding.cursor;

import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One row of a cursor collection; every public CursorField is filled from its column.
 */
public class RowModel {

	/**
	 * The row id a list reports for this row.
	 */
	public long getId(int position) {
		return position;
	}

	/**
	 * Fills every public CursorField from the cursor's current row; columns the cursor lacks are
	 * left alone.
	 */
	public void fill(Cursor cursor) {
		for (Field f : getClass().getFields()) {
			if (!CursorField.class.isAssignableFrom(f.getType()))
				continue;
			try {
				CursorField<Object> field = (CursorField<Object>) f.get(this);
				int index = field == null ? -1 : cursor.getColumnIndex(field.mColumnName);
				if (index >= 0)
					field.set(field.read(cursor, index));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}

// Small working replacement for the data-binding library's cursor-backed row list, written from the project's callers.
package gueei.binding.collections;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import gueei.binding.Observable;
import gueei.binding.cursor.RowModel;

import java.util.AbstractList;

/**
 * Rows of a cursor as a list of row models, each made with its no-argument constructor and filled
 * from its row on first use. Observers of changes() hear when the rows change.
 */
public class TrackedCursorCollection<T extends RowModel> extends AbstractList<T> {

	private final Class<T> mRowType;
	private final SparseArray<T> mRows = new SparseArray<T>();
	private final Observable<Object> mChanges = new Observable<Object>(Object.class, this);
	private Cursor mCursor;
	private ContentObserver mContentObserver;
	private Context mObserverContext;

	public TrackedCursorCollection(Class<T> rowType) {
		mRowType = rowType;
	}

	public void setCursor(Cursor cursor) {
		mCursor = cursor;
		mRows.clear();
		mChanges.notifyChanged();
	}

	/**
	 * Requeries the cursor whenever content under the uri changes.
	 */
	public void setContentObserverTrackingUri(Context context, Uri uri, boolean notifyForDescendents) {
		if (mContentObserver != null)
			mObserverContext.getContentResolver().unregisterContentObserver(mContentObserver);
		mObserverContext = context;
		mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				if (mCursor != null && !mCursor.isClosed() && mCursor.requery())
					setCursor(mCursor);
			}
		};
		context.getContentResolver().registerContentObserver(uri, notifyForDescendents, mContentObserver);
	}

	public Observable<Object> changes() {
		return mChanges;
	}

	@Override
	public int size() {
		return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
	}

	@Override
	public T get(int position) {
		T row = mRows.get(position);
		if (row == null && mCursor.moveToPosition(position)) {
			try {
				row = mRowType.getConstructor().newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Row model needs a public no-argument constructor: " + mRowType, e);
			}
			row.fill(mCursor);
			mRows.put(position, row);
		}
		return row;
	}
}

// Small working replacement for the data-binding library's cursor-backed row list, written from the project's callers.
package gueei.binding.collections;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import gueei.binding.Observable;
import gueei.binding.cursor.RowModel;

import java.lang.ref.WeakReference;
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

	public TrackedCursorCollection(Class<T> rowType) {
		mRowType = rowType;
	}

	public void setCursor(Cursor cursor) {
		mCursor = cursor;
		mRows.clear();
		mChanges.notifyChanged();
	}

	/**
	 * Requeries the cursor whenever content under the uri changes, for as long as this collection
	 * is in use.
	 */
	public void setContentObserverTrackingUri(Context context, Uri uri, boolean notifyForDescendents) {
		ContentResolver resolver = context.getContentResolver();
		if (mContentObserver != null)
			resolver.unregisterContentObserver(mContentObserver);
		mContentObserver = new Tracker(resolver, this);
		resolver.registerContentObserver(uri, notifyForDescendents, mContentObserver);
	}

	/**
	 * The resolver holds its observers for good, so this one holds its collection only weakly and
	 * leaves once the collection is gone.
	 */
	private static final class Tracker extends ContentObserver {
		private final ContentResolver resolver;
		private final WeakReference<TrackedCursorCollection<?>> collection;

		Tracker(ContentResolver resolver, TrackedCursorCollection<?> collection) {
			super(new Handler(Looper.getMainLooper()));
			this.resolver = resolver;
			this.collection = new WeakReference<TrackedCursorCollection<?>>(collection);
		}

		@Override
		public void onChange(boolean selfChange) {
			TrackedCursorCollection<?> rows = collection.get();
			if (rows == null)
				resolver.unregisterContentObserver(this);
			else if (rows.mCursor != null && !rows.mCursor.isClosed() && rows.mCursor.requery())
				rows.setCursor(rows.mCursor);
		}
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

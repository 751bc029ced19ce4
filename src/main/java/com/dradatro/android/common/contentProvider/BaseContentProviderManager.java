/*
 * Wraps ContentResolver work in ContentProviderManagerOperation objects and runs them through
 * execute, which holds one static lock so operations from all manager instances run one at a time.
 * Batch inserts and deletes call the begin, commit and rollback hooks, which do nothing unless a
 * subclass overrides them. After a rollback these operations print the exception and return
 * normally. Results come back through the operation's result field, which stays null when the work
 * fails or the cursor is null.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseContentProviderManager
{
  /**
   * Static, so the lock is shared by every subclass and instance.
   */
  private static Object semaphore = new Object();

  /**
   * Static synchronized, so it locks the class object, not the semaphore used by execute.
   */
  protected static synchronized void closeCursor(Cursor cursor)
  {
    if (cursor != null)
    {
      cursor.deactivate();
      cursor.close();
    }
  }

  public void execute(ContentProviderManagerOperation<?> cpo)
  {
    synchronized (semaphore) {
      cpo.execute();
    }
  }

  /**
   * Runs the operation on the caller's thread without taking the shared lock.
   */
  public void unsafeExecute(ContentProviderManagerOperation<?> cpo)
  {
    cpo.execute();
  }

  public <T extends IContentValueTransformable> int insert(final ContentResolver contientResolver, final String authority, final Uri uri, T item, boolean replace)
  {
    List<Integer> list = insert(contientResolver, authority, uri, Arrays.asList(new IContentValueTransformable[] { item }), replace);
    // A null or empty list, as when the batch threw, gives -1.
    if ((list != null) && (list.size() > 0)) {
      return ((Integer)list.get(0)).intValue();
    }
    return -1;
  }

  public <T extends IContentValueTransformable> List<Integer> insert(final ContentResolver contientResolver, final String authority, final Uri baseUri, final List<T> values, final boolean replace)
  {
    ContentProviderManagerOperation<List<Integer>> cpo = new ContentProviderManagerOperation<List<Integer>>() {
      @Override
	  public void execute() {
        try {
          Uri uri = baseUri;
          if (replace) {
            // Subclasses can send replace inserts to a different Uri; the default keeps baseUri.
            uri = appendReplaceUri(baseUri);
          }
          ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
          for (IContentValueTransformable value : values) {
            ops.add(ContentProviderOperation.newInsert(uri).withValues(value.toContentValues()).build());
          }
          begin();
          ContentProviderResult[] results = contientResolver.applyBatch(authority, ops);
          commit();

          List<Integer> result = new ArrayList<Integer>();
          for (ContentProviderResult contentProviderResult : results) {
            // Each result Uri must be plain digits; BaseContentProvider returns the row id as the
            // Uri text, so "42" becomes 42 and a failed insert's "-1" becomes -1.
            result.add(Integer.valueOf(Integer.parseInt(contentProviderResult.uri.toString())));
          }
          setResult(result);
        }
        catch (Exception e) {
          rollback();
          e.printStackTrace();
        }
      }
    };
    execute(cpo);
    return cpo.getResult();
  }

  protected Uri appendReplaceUri(Uri uri) {
    return uri;
  }

  protected void commit()
  {
  }

  protected void rollback()
  {
  }

  protected void begin()
  {
  }

  public <T> List<T> getRows(final Cursor cursor, final ICursorBinder<T> binder)
  {
    ContentProviderManagerOperation<List<T>> cpo = new ContentProviderManagerOperation<List<T>>() {
      @Override
	  public void execute() {
        if (cursor != null) {
          List<T> tList = new ArrayList<T>();
          while (cursor.moveToNext()) {
            T t = binder.bind(cursor);
            // Rows the binder maps to null are skipped, so the list can be shorter than the
            // cursor.
            if (t != null) {
              tList.add(t);
            }
          }
          setResult(tList);
          // The cursor is closed here, so callers must not read from it after getRows.
          closeCursor(cursor);
        }
      }
    };
    execute(cpo);
    return (List<T>)cpo.getResult();
  }

  public <T> T getFirstRow(final Cursor cursor, final ICursorBinder<T> binder)
  {
    // Reads and closes the whole cursor even though only the first element is returned.
    List<T> list = getRows(cursor, binder);
    if ((list != null) && (list.size() > 0)) {
      return list.get(0);
    }
    return null;
  }

  public void delete(final ContentResolver contientResolver, final Uri uri, final String where, final String[] whereArgs) {
    ContentProviderManagerOperation<Void> cpo = new ContentProviderManagerOperation<Void>() {
      @Override
	  public void execute() {
        try {
          begin();
          contientResolver.delete(uri, where, whereArgs);
          commit();
        }
        catch (Exception e) {
          rollback();
          e.printStackTrace();
        }
      }
    };
    execute(cpo);
  }

  public interface IContentValueTransformable
  {
    ContentValues toContentValues();
  }

  public static abstract interface ICursorBinder<T>
  {
    public abstract T bind(Cursor paramCursor);
  }

  /**
   * An inner class, so each operation is bound to the manager instance that created it.
   */
  public abstract class ContentProviderManagerOperation<Result>
  {
    private Result result;

    public ContentProviderManagerOperation()
    {
    }

    public abstract void execute();

    public void setResult(Result result)
    {
      this.result = result;
    }

    public Result getResult() {
      return this.result;
    }
  }
}

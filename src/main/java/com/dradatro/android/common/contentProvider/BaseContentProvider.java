/*
 * Serves a SQLite-backed ContentProvider by routing each call to the first ContentProviderFacade
 * whose UriMatcher accepts the Uri. The facade builds a Delete, Insert, Query or Update statement.
 * The provider then sets its table from getTable(match) and runs it on the database from the
 * subclass's getDbHelper. The facade list is a static field shared by every provider instance in
 * the process; onCreate loads it, and getFacades reloads it while it is null or empty. A Uri that
 * matches no facade throws IllegalArgumentException.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.statements.Delete;
import com.dradatro.android.common.contentProvider.statements.Insert;
import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.statements.Update;

import java.util.List;

public abstract class BaseContentProvider extends ContentProvider
{
  /**
   * Shared by all subclasses and instances; written by onCreate and by getFacades.
   */
  private static List<ContentProviderFacade> facades = null;

  public abstract SQLiteOpenHelper getDbHelper();

  @Override
  public boolean onCreate() {
	  
    facades = FacadeUtils.getFacades(getContext());
    return true;
  }

  /**
   * Not the ContentProvider.bulkInsert override: it takes the database explicitly and hands the
   * whole batch to the matching facade, whose default implementation throws.
   */
  public boolean bulkInsert(Uri uri, ContentValues[] values, SQLiteDatabase db)
  {
    for (ContentProviderFacade facade : getFacades()) {
      // Each facade's UriMatcher is built with -1 as its root code, so -1 means no match and any
      // value from 0 upward selects this facade.
      if (facade.matchesUri(uri) > -1) {
        return facade.bulkInsert(uri, values, db);
      }
    }

    throw new IllegalArgumentException("uri does not match");
  }

  @Override
  public int delete(Uri uri, String where, String[] whereArgs) {
    SQLiteOpenHelper dbHelper = getDbHelper();
    if (dbHelper != null) {
      boolean found = false;
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      int i = -1;
      for (ContentProviderFacade facade : getFacades()) {
        int match = facade.matchesUri(uri);
        if (match > -1) {
          found = true;
          Delete delete = facade.delete(uri, where, whereArgs);
          // Replaces the table the facade derived from getType(uri) with the one mapped to the
          // match code, so the match code alone decides the target table.
          delete.setTableName(facade.getTable(match));
          i = db.delete(delete.getTableName(), delete.getWhereClause(), delete.getWhereArgs());
          break;
        }
      }
      if (!found)
        throw new IllegalArgumentException("uri does not match");
      return i;
    }
    // Reached when getDbHelper returns null; the Uri is not checked in that case.
    return -1;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values)
  {
    SQLiteOpenHelper dbHelper = getDbHelper();
    if (dbHelper == null) {
      return Uri.parse("Open database first!");
    }
    if (values == null) {
      return Uri.parse("no values to insert");
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    boolean found = false;
    long i = -1L;
    for (ContentProviderFacade facade : getFacades()) {
      int match = facade.matchesUri(uri);
      if (match > -1) {
        found = true;
        Insert insert = facade.insert(uri, values);
        insert.setTableName(facade.getTable(match));
        // On success i is the new row id; SQLiteDatabase.insert gives -1 on failure.
        i = db.insert(insert.getTableName(), insert.getNullColumnHack(), insert.getValues());
        break;
      }
    }

    if (!found) {
      throw new IllegalArgumentException("uri does not match");
    }
    // The row id becomes the text of the returned Uri, e.g. row 42 gives the Uri "42", which
    // BaseContentProviderManager turns back into a number with Integer.parseInt.
    return Uri.parse(String.valueOf(i));
  }

  /**
   * Unlike insert, this skips the facade's statement builder and passes the caller's values
   * straight to SQLiteDatabase.replace on the mapped table, so a row with a clashing key is
   * replaced.
   */
  public Uri replace(Uri uri, ContentValues values)
  {
    SQLiteOpenHelper dbHelper = getDbHelper();
    if (dbHelper == null) {
      return Uri.parse("Open database first!");
    }
    if (values == null) {
      return Uri.parse("no values to insert");
    }
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    boolean found = false;
    long i = -1L;
    List<ContentProviderFacade> facades = getFacades();
    for (ContentProviderFacade facade : facades) {
      int match = facade.matchesUri(uri);
      if (match > -1) {
        found = true;
        i = db.replace(facade.getTable(match), null, values);
        break;
      }
    }
    if (!found) {
      throw new IllegalArgumentException("uri does not match");
    }
    return Uri.parse(String.valueOf(i));
  }
  
  /**
   * Lets the matching facade act on dependents of that match code; when no facade matches, nothing
   * happens and nothing is thrown.
   */
  protected void notify(Uri uri) {
	  List<ContentProviderFacade> facades = getFacades();
	    for (ContentProviderFacade facade : facades) {
	      int match = facade.matchesUri(uri);
	      if (match > -1) {
	    	  facade.notifyDependencies(match);
	    	  break;
	    	}
	    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    SQLiteOpenHelper dbHelper = getDbHelper();
    if (dbHelper != null) {
      boolean found = false;
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      Cursor c = null;
      List<ContentProviderFacade> facades = getFacades();
      for (ContentProviderFacade facade : facades) {
        int match = facade.matchesUri(uri);
        if (match > -1) {
          found = true;
          Query query = facade.query(uri, projection, selection, selectionArgs, sortOrder);
          // The facade's Query carries no table name, so this assignment must happen before the
          // query runs.
          query.setTableName(facade.getTable(match));
          c = db.query(query.isDistinct(), query.getTableName(), query.getColumns(), query.getSelection(), query.getSelectionArgs(), query.getGroupBy(), query.getHaving(), query.getOrderBy(), query.getLimit());

          // Ties the cursor to the requested Uri so it is told of changes notified on that Uri.
          c.setNotificationUri(getContext().getContentResolver(), uri);
          break;
        }
      }
      if (!found)
        throw new IllegalArgumentException("uri does not match");
      return c;
    }
    return null;
  }

  @Override
  public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
  {
    SQLiteOpenHelper dbHelper = getDbHelper();
    // With no helper or null values the method returns -1 without checking the Uri.
    if ((dbHelper != null) && (values != null)) {
      boolean found = false;
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      int i = -1;
      for (ContentProviderFacade facade : getFacades()) {
        int match = facade.matchesUri(uri);
        if (match > -1) {
          found = true;
          Update update = facade.update(uri, values, where, whereArgs);
          update.setTableName(facade.getTable(match));
          i = db.update(update.getTableName(), update.getValues(), update.getWhereClause(), update.getWhereArgs());
          break;
        }
      }
      if (!found)
        throw new IllegalArgumentException("uri does not match");
      return i;
    }
    return -1;
  }

  @Override
  public String getType(Uri uri)
  {
    boolean found = false;
    String type = null;
    List<ContentProviderFacade> facades = getFacades();
    for (ContentProviderFacade facade : facades) {
      int match = facade.matchesUri(uri);
      if (match > -1) {
        found = true;
        type = facade.getType(uri);
        break;
      }
    }
    if (!found) {
      throw new IllegalArgumentException("uri does not match");
    }
    return type;
  }

  /**
   * Loads lazily, so a call made before onCreate, or after a load that found nothing, retries
   * FacadeUtils.getFacades.
   */
  public List<ContentProviderFacade> getFacades() {
    if ((facades == null) || (facades.isEmpty())) {
      facades = FacadeUtils.getFacades(getContext());
    }
    return facades;
  }
  
}

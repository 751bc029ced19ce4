/*
 * Describes one group of tables for BaseContentProvider. Subclasses register Uri patterns with
 * addUri, map each match code to a table with getTable, and supply create, index, initial-data and
 * upgrade statements. The default delete, insert, query and update methods turn the provider's
 * arguments into statement objects. They use getType(uri) as the table name and throw
 * IllegalArgumentException when it returns null.
 */
package com.dradatro.android.common.contentProvider;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.dradatro.android.common.contentProvider.statements.Delete;
import com.dradatro.android.common.contentProvider.statements.Insert;
import com.dradatro.android.common.contentProvider.statements.Query;
import com.dradatro.android.common.contentProvider.statements.Update;

import java.util.LinkedList;
import java.util.List;

public abstract class ContentProviderFacade
{
  protected static final String CONTENT = "content://";
  /**
   * Built with -1 as the root code, so matchesUri returns -1 for any Uri no registered pattern
   * matches.
   */
  private final UriMatcher matcher = new UriMatcher(-1);
  protected Context context;
  private final String authority;

  public abstract String getName();

  public abstract int getCurrentVersion();

  public abstract String getAuthority(Context paramContext);

  public abstract String getTable(int paramInt);

  public abstract List<String> getCreateTableStatements();

  public abstract List<String> getCreateInitialDataStatements();

  public abstract List<String> getCreateIndexStatements();

  public abstract List<String> onUpgrade(int paramInt1, int paramInt2);

  public abstract String getType(Uri paramUri);

  public ContentProviderFacade(Context context)
  {
    this.context = context;
    // getAuthority runs inside this constructor, before any subclass field initializer, so an
    // override can rely only on the context argument.
    this.authority = getAuthority(context);
  }

  public int matchesUri(Uri uri)
  {
    return this.matcher.match(uri);
  }

  /**
   * Patterns are registered under the authority fixed at construction, e.g. url "items/#" with
   * match 2 makes a content Uri for that authority ending in items/5 return 2.
   */
  protected void addUri(String url, int match)
  {
    this.matcher.addURI(this.authority, url, match);
  }

  public Delete delete(Uri uri, String where, String[] whereArgs)
  {
    String table = getType(uri);
    if (table == null) {
      throw new IllegalArgumentException("uri does not match");
    }

    Delete delete = new Delete();
    delete.setTableName(table);
    delete.setWhereArgs(whereArgs);
    delete.setWhereClause(where);
    return delete;
  }

  public Insert insert(Uri uri, ContentValues values)
  {
    String table = getType(uri);
    if (table == null) {
      throw new IllegalArgumentException("uri does not match");
    }

    Insert insert = new Insert();
    insert.setTableName(table);
    // With no null column hack, SQLite rejects an insert whose values are empty.
    String nullColumnHack = null;
    insert.setNullColumnHack(nullColumnHack);
    insert.setValues(values);
    return insert;
  }

  public boolean bulkInsert(Uri uri, ContentValues[] values, SQLiteDatabase db) {
    throw new IllegalArgumentException("uri does not match");
  }

  public Query query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    String table = getType(uri);
    if (table == null) {
      throw new IllegalArgumentException("uri does not match");
    }

    // No table name is set here; BaseContentProvider sets it from getTable(match) before querying.
    Query query = new Query();
    query.setColumns(projection);
    query.setOrderBy(sortOrder);
    query.setSelection(selection);
    query.setSelectionArgs(selectionArgs);
    return query;
  }

  public Update update(Uri uri, ContentValues values, String where, String[] whereArgs)
  {
    String table = getType(uri);
    if (table == null) {
      throw new IllegalArgumentException("uri does not match");
    }

    Update update = new Update();
    update.setTableName(table);
    update.setValues(values);
    update.setWhereArgs(whereArgs);
    update.setWhereClause(where);
    return update;
  }

  /**
   * Default downgrade script is an empty list.
   */
  public List<String> onDownGrade(int oldVersion, int newVersion)
  {
    return new LinkedList<String>();
  }

/**
 * Hook that BaseContentProvider.notify calls with the match code; it does nothing unless
 * overridden.
 */
public void notifyDependencies(int matchCode) {
}
}

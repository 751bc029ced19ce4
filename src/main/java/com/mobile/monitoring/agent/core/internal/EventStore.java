/*
 * Wraps the Events table of GmDb. open must be called before any other method, because it builds
 * the helper and the writable connection that the others use; close releases it. Each row holds a
 * session number Sess, two strings Obcv and Oa, and a creation time Cts in whole seconds. Both
 * purge and deleteEventsById delete by session: every row of any matching session is removed.
 * purgeEventsBefore then returns the number of rows left.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public final class EventStore {
  /**
   * Null until open runs; every query method dereferences it.
   */
  private SQLiteDatabase db;

  private EventDbHelper dbHelper;
  private final Context context;

  protected EventStore(final Context context) {
    if (Config.debugEnabled) {
      log("GmDEvent", "D01constructor");
    }
    this.context = context;
  }

  protected final EventStore open() {
    if (Config.debugEnabled) {
      log("GmDEvent", "D02open");
    }
    dbHelper = new EventDbHelper(context);
    db = dbHelper.getWritableDatabase();
    return this;
  }

  protected final void close() {
    if (Config.debugEnabled) {
      log("GmDEvent", "D03close");
    }
    dbHelper.close();
  }
  /**
   * returns count of events in SQLite's storage
   * @return count of events
   */
  private int countEvents() {
    // Returns 0 both for an empty table and when the count fails, so a caller cannot tell those
    // two cases apart.
    int iRowsLeft = 0;
    // count remaining events; stays 0 if the count fails
    try {
      SQLiteStatement stmt = db.compileStatement("select count(*) from Events");
      iRowsLeft = (int) stmt.simpleQueryForLong();
      if (Config.debugEnabled) {
        log("GmDEvent", "D10cleanupEventsRowCnt Rows Left:"+iRowsLeft);
      }
    } catch (IllegalStateException ex) {
      Log.e("GmDEvent", "cleanupEventsRowCnt failed: "+ex);
    }
    return iRowsLeft;
  }

  protected final int purgeEventsBefore(final long releaseDate) {
    int iRowsDeleted = -1;
    if (Config.debugEnabled) {
      log("GmDEvent", "D04cleanupEvents Date:"+releaseDate);
    }
    // Picks every session that has at least one row older than releaseDate, then deletes all rows
    // of those sessions, newer ones included. For example, with rows (Sess 3, Cts 100) and (Sess
    // 3, Cts 900) and releaseDate 500, both rows go.
    final String whereclause = "Sess in (select Sess from Events where"
        + " (Cts < \"" + releaseDate + "\")"
        + " group by Sess )";
    if (Config.debugEnabled) {
      log("GmDEvent", "D05cleanupEvents where:"+whereclause);
    }
    try {
      // A failure is logged and leaves iRowsDeleted at -1. The remaining count is returned either
      // way.
      iRowsDeleted = db.delete("Events", whereclause,
          null);
    } catch (SQLiteException e) {
      Log.e("GmDEvent", "cleanupEvents where:"+whereclause+"failedSQLiteEx:",e);
    } catch (IllegalStateException ex) {
      Log.e("GmDEvent", "cleanupEvents where:"+whereclause+"failedIllegalStateEx:",ex);
    }
    if (Config.debugEnabled) {
      log("GmDEvent", "D06cleanupEvents After purge Rows Deleted:"+iRowsDeleted);
    }
    return countEvents();
  }

  protected final void deleteEventsById(final long rowId) {
    if (Config.debugEnabled) {
      log("GmDEvent", "D07cleanupEvents");
    }
    // Removes the whole session that contains row rowId, not just that row. If no row has that Id,
    // nothing is deleted.
    final String whereclause = "Sess in (select Sess from Events where"
        + " (Id"
        + " ="+rowId+")"
        + " group by Sess )";
    if (Config.debugEnabled) {
      log("GmDEvent", "D08cleanupEvents where:"+whereclause);
    }
    int iRowsDeleted = -1;
    try {
      iRowsDeleted = db.delete("Events", whereclause,
          null);
    } catch (SQLiteException e) {
      Log.e("GmDEvent", "cleanupEvents where:"+whereclause+"failed:",e);
    }

    if (Config.debugEnabled) {
      log("GmDEvent", "D09cleanupEvents After purge Rows Deleted:"+iRowsDeleted);
    }
  }

  /**
   * Cts is stored in seconds, the unit purgeEventsBefore compares against. Returns the new row Id,
   * or -1 if the insert fails, for example when gmSessId is null and breaks the not-null rule on
   * Sess.
   */
  protected final long createEvent(final String sObcv, final String sOa, final Long gmSessId) {

    if (Config.debugEnabled) {
      log("GmDEvent", "D11createEvents sObcv:"+sObcv+" sOa:"+sOa);
    }
    final long lDate = System.currentTimeMillis() / 1000L;
    final ContentValues initialValues = new ContentValues();
    initialValues.put("Sess", gmSessId);
    initialValues.put("Obcv", sObcv);
    initialValues.put("Oa", sOa);
    initialValues.put("Cts", lDate);
    return db.insert("Events", null, initialValues);
  }

  /**
   * Unlike deleteEventsById, this removes only the one row. Returns true if a row was removed.
   */
  protected final boolean deleteEvent(final long rowId) {
    if (Config.debugEnabled) {
      log("GmDEvent", "D12deleteEvents rowId:"+rowId);
    }
    return db.delete("Events",
        "Id" + "=" + rowId, null) > 0;
  }

  protected final Cursor fetchEvents() {
    if (Config.debugEnabled) {
      log("GmDEvent", "D16fetchEvents");
    }
    // A distinct query over all columns. The cursor is already moved to the first row, and
    // moveToFirst leaves it past the end when the table is empty. The caller owns the cursor and
    // must close it.
    final Cursor cursor = db.query(true, "Events", new String[] { "Id",
        "Sess", "Obcv", "Oa", "Cts" }, null,
        null, null, null, null, null);
    if (cursor != null) {
      cursor.moveToFirst();
    }
    return cursor;
  }
  private static void log(final String tag,String msg)
  {
    // Inserts ".<thread id> " after the first three characters. For example, "D02open" on thread 7
    // logs "D02.7 open". msg needs at least three characters, or substring throws.
    final String pid = String.format(".%d ",Thread.currentThread().getId());
    msg = msg.substring(0, 3)+pid+msg.substring(3);
    Log.d(tag,msg);
  }
}

/*
 * Keeps agent settings in one row of the parm table, always addressed as _id=1: the uemactive
 * flag, a visitor id, a running session counter and an event timeout. open must run before any
 * other call. createParm inserts the row with default values, and every setter and fetcher relies
 * on that row having _id 1. When the row is missing, the fetchers return null and the setters
 * return false.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class ParmStore {
  private SQLiteDatabase db;

  private ParmDbHelper dbHelper;
  private final Context context;
  
  protected ParmStore(final Context context) 
  {
    if (Config.debugEnabled) {
      Log.d("GmParm","P01GMDbParm ");
    }
    this.context = context;
  }
  protected final ParmStore open() {
    if (Config.debugEnabled) {
      Log.d("GmParm", "P02GMDbParm open");
    }
    dbHelper = new ParmDbHelper(context);
    db = dbHelper.getWritableDatabase();
    return this;
  }
  protected final  void close() {
    if (Config.debugEnabled) {
      Log.d("GmParm", "P03close");
    }
    dbHelper.close();
  }

  /**
   * Defaults are uemactive 0, visitorid 0, sessionid 0 and eventtimeout 54. Each call adds another
   * row, but only the row with _id 1 is ever read or updated. Returns the new _id, or -1 if the
   * insert fails.
   */
  protected final long createParm() {
    final long iDate = System.currentTimeMillis() / 1000L;
    if (Config.debugEnabled) {
      Log.d("GmParm", "P04createParm uem active: false lDate:"+iDate);
    }
    final ContentValues initialValues = new ContentValues();
    initialValues.put("uemactive", 0); 
    initialValues.put("visitorid", 0);
    initialValues.put("sessionid", 0); //incremented before use, so the first sessionId is 1
    initialValues.put("eventtimeout", 54L);
    return db.insert("parm", null, initialValues);
  }

  /**
   * Stores true as 1 and false as 0. Returns false when no row has _id 1.
   */
  protected final boolean setUemActive(final boolean uemEnabled) {
    if (Config.debugEnabled) {
      Log.d("GmParm", "P09update UEM activation state rowId:"+1+" uemactive:"+uemEnabled);
    }
    final ContentValues args = new ContentValues();
    args.put("uemactive", (uemEnabled ? 1 : 0));
    return db.update("parm", args,
        "_id" + "=" + 1, null) > 0;
  }

  /**
   * Returns the uemactive column: true for any non-zero value, false for 0, and null when no row
   * has _id 1.
   */
  protected final Boolean fetchUemBlocked() {
    Boolean bUemActive = null;
    if (Config.debugEnabled) {
      Log.d("GmParm", "P10fetchParmUemBlocked");
    }
    final Cursor cursor = db.query(true, "parm", new String[] { "uemactive" },
        "_id=1", null, null, null, null, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        final int iBlocked = cursor.getInt(cursor.getColumnIndexOrThrow("uemactive"));
        bUemActive = iBlocked == 0 ? false : true;
        cursor.close();
      } else {
        cursor.close();
      }
    }
    return bUemActive;
  }

  /**
   * Returns the stored eventtimeout (54 right after createParm), or null when no row has _id 1.
   * The value is read as an int and then widened to Long.
   */
  protected final Long fetchEventTimeout() {
    Long lEventTimeout = null;
    if (Config.debugEnabled) {
      Log.d("GmParm", "P10fetchParmUemBlocked");
    }
    final Cursor cursor = db.query(true, "parm", new String[] { "eventtimeout" },
        "_id=1", null, null, null, null, null);
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        final int iParmEventTimeout = cursor.getInt(cursor.getColumnIndexOrThrow("eventtimeout"));
        lEventTimeout = Long.valueOf(iParmEventTimeout);
        cursor.close();
      } else {
        cursor.close();
      }
      
    }
    return lEventTimeout;
  }
  /**
   * Returns false when no row has _id 1. The stored value is what fetchEventTimeout returns next.
   */
  protected final boolean setEventTimeout(final long iSendEventTimeout) {
    if (Config.debugEnabled) {
      Log.d("GmParm", "P09update UEM activation state rowId:"+1+" sendEventTimeout:"+iSendEventTimeout);
    }
    final ContentValues args = new ContentValues();
    args.put("eventtimeout", iSendEventTimeout);
    return db.update("parm", args,
        "_id" + "=" + 1, null) > 0;
  }

  /**
   * Reads sessionid, adds 1, writes it back and returns the new value, so the first call after
   * createParm returns 1 and the next returns 2. Returns -1 when no row has _id 1. If the update
   * does not change exactly one row, the error is logged but the incremented value is still
   * returned, even though it was not stored.
   */
  protected final long incrementSessionId() {
    long sessionId = -1;
    if (Config.debugEnabled) {
      Log.d("GmParm", "P13incrParmSessionId rowId:"+1);
    }      
    final Cursor cursor = db.query(true, "parm", new String[] { "sessionid" },
        "_id=1", null, null, null, null, null);        
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();                       //inc sessionId for next use
        sessionId = cursor.getLong(cursor.getColumnIndexOrThrow("sessionid")) + 1;
        final ContentValues args = new ContentValues();
        args.put("sessionid", sessionId);
        final int iReturn = db.update("parm", args,
            "_id" + "=" + 1, null);
        if (iReturn == 1) {
          if (Config.debugEnabled) {
            Log.d("GmParm", "P14incrParmSessionId rowId:"+1+" SessionId:"+sessionId);
          }
          
        } else {
          Log.e("GmParm", "P15incrParmSessionId failed update.return:"+iReturn);
        }
        cursor.close();
      }
      else {
        cursor.close();
      }
    }              
    return sessionId;
  }

  /**
   * Returns false when no row has _id 1.
   */
  protected final boolean setVisitorId(final long visitorId) {
    if (Config.debugEnabled) {
      Log.d("GmParm", "P16updateParmVisitorId rowId:"+1+" VisitorId:"+visitorId);
    }
    final ContentValues args = new ContentValues();
    args.put("visitorid", visitorId);
    return db.update("parm", args,
        "_id" + "=" + 1, null) > 0;
  }

  /**
   * Returns null when there is no row. After createParm it returns 0 until setVisitorId stores
   * another value.
   */
  protected final Long fetchVisitorId() {
    Long visitorId = null;
    if (Config.debugEnabled) {
      Log.d("GmParm", "P17fetchParmVisitorId");
    }      
    final Cursor cursor = db.query(true, "parm", new String[] { "visitorid" },
        "_id=1", null, null, null, null, null);        
    if (cursor != null) {
      if (cursor.getCount() > 0) {
        cursor.moveToFirst();
        visitorId = cursor.getLong(cursor.getColumnIndexOrThrow("visitorid"));
        cursor.close();
      } else {
        cursor.close();
      }
    }              
    return visitorId;
  }
}

/*
 * Opens the SQLite file GmDbP at schema version 4 and defines the table parm, whose columns
 * uemactive, visitorid, sessionid and eventtimeout are all required integers. ParmStore opens it
 * through getWritableDatabase, which calls onCreate for a new file and onUpgrade when the stored
 * version is older.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class ParmDbHelper extends SQLiteOpenHelper {
    ParmDbHelper(Context context) {
        super(context, "GmDbP", null, 4);     
    }
    @Override
    public final void onCreate(final SQLiteDatabase database) {
      if (Config.debugEnabled) {
        Log.d("GmParm", "P00onCreate create table parm (_id integer primary key autoincrement ,uemactive integer not null,visitorid integer not null,sessionid integer not null,eventtimeout integer not null);");
      }
      database.execSQL("create table parm (_id integer primary key autoincrement ,uemactive integer not null,visitorid integer not null,sessionid integer not null,eventtimeout integer not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (Config.debugEnabled) {
          Log.w("GmParm", "Upgrading database from version " + oldVersion + " to " + newVersion);
        }
        if (Config.debugEnabled) {
          Log.w("GmParm",
              "Upgrading Db.Table(" + "GmDbP.parm" + ") from version " +oldVersion + " to "
                  + newVersion);
        }
        // Each step is caught separately, so a failed step is logged and the next one still runs.
        // Dropping any earlier parmBKP first lets the rename succeed.
        try {
            database.execSQL("DROP TABLE IF EXISTS parmBKP");
        } catch (SQLException e) {
          Log.e("GmParm", "DROP TABLE IF EXISTS parmBKP"+"failed:",e);
        }
        try {
            // The old row moves to parmBKP and is not copied back. ParmStore's reads of _id=1 then
            // find no row until a new one is inserted.
            database.execSQL("ALTER TABLE parm RENAME TO parmBKP");
        } catch (SQLException e) {
          Log.e("GmParm", "ALTER TABLE parm RENAME TO parmBKP"+"failed:",e);
        }
        try {
            // If the rename failed and parm still exists, this create fails too, and the old table
            // stays in use.
            onCreate(database);
        } catch (SQLException e) {
          Log.e("GmParm", "create table parm (_id integer primary key autoincrement ,uemactive integer not null,visitorid integer not null,sessionid integer not null,eventtimeout integer not null);"+"failed:",e);
        }

    }   
}

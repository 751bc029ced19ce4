/*
 * Opens the SQLite file GmDb at schema version 5 and defines its single Events table. EventStore
 * opens it through getWritableDatabase, which calls onCreate for a new file and onUpgrade when the
 * stored version is older.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class EventDbHelper extends SQLiteOpenHelper {
    EventDbHelper(Context context) {
        super(context, "GmDb", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
      if (Config.debugEnabled) {
        Log.d("GmDEvent", "D00onCreate create table Events (Id integer primary key autoincrement, Sess integer not null,Obcv string not null,Oa string not null,Cts integer not null);");
      }
      database.execSQL("create table Events (Id integer primary key autoincrement, Sess integer not null,Obcv string not null,Oa string not null,Cts integer not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (Config.debugEnabled) {
          Log.w("GmDEvent", "Upgrading Db.Table(" +
              "GmDb.Events" + ") from version " + oldVersion + " to " + newVersion);
        }
        // Each step has its own try, so a failed step is logged and the next one still runs.
        // Dropping any earlier EventsBKP first lets the rename below succeed.
        try {
            database.execSQL("DROP TABLE IF EXISTS EventsBKP");
        } catch (SQLiteException e) {
          Log.e("GmDEvent", "DROP TABLE IF EXISTS EventsBKP"+"failed:",e);
        }
        try {
            // The old rows are kept in EventsBKP rather than migrated, so the new Events table
            // starts empty.
            database.execSQL("ALTER TABLE Events RENAME TO EventsBKP");
        } catch (SQLiteException e) {
          Log.e("GmDEvent", "ALTER TABLE Events RENAME TO EventsBKP"+"failed:",e);
        }
        // If the rename failed and Events still exists, this create fails too, and the old table
        // stays in use.
        try {
            onCreate(database);
        } catch (SQLiteException e) {
          Log.e("GmDEvent", "create table Events (Id integer primary key autoincrement, Sess integer not null,Obcv string not null,Oa string not null,Cts integer not null);"+"failed:",e);
        }
    }
}

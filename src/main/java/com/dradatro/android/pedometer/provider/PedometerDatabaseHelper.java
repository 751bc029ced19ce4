/*
 * Creates and upgrades the SQLite database behind PedometerContentProvider. It uses schema version
 * 2 and takes its statements and upgrade steps from static members of that provider.
 */
package com.dradatro.android.pedometer.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Iterator;

final class PedometerDatabaseHelper extends SQLiteOpenHelper {
    final PedometerContentProvider contentProvider;

    public PedometerDatabaseHelper(PedometerContentProvider contentProvider, Context context, String databaseSubFolder) {
        // The file is named "db", or "db" inside the given subfolder, for example "user7/db";
        // version 2 makes SQLiteOpenHelper call onUpgrade for older files.
        super(context, databaseSubFolder == null ? "db" : new StringBuilder(String.valueOf(databaseSubFolder)).append(File.separator).append("db").toString(), null, 2);
        this.contentProvider = contentProvider;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Tables are created first, then indexes, then the extra statements, so each index finds
        // its table; all three steps run in one transaction.
        db.beginTransaction();
        Iterator it = PedometerContentProvider.tableStatements.iterator();
        while (it.hasNext()) {
            db.execSQL((String) it.next());
        }
        it = PedometerContentProvider.indexStatements.iterator();
        while (it.hasNext()) {
            db.execSQL((String) it.next());
        }
        it = PedometerContentProvider.extraStatements.iterator();
        while (it.hasNext()) {
            db.execSQL((String) it.next());
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only a version-1 database is migrated, and the provider does the work; any other old
        // version leaves the schema as it is.
        switch (oldVersion) {
            case 1:
                PedometerContentProvider.upgradeDatabase(database, newVersion);
                return;
            default:
                return;
        }
    }
}

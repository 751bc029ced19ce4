/*
 * Exposes the pedometer's SQLite tables (sessions, steps, branding elements, step-frequency zones
 * and their settings) through an Android ContentProvider that maps URI match codes to table names.
 * onCreate reads the data-location preference and calls openDatabase, which fills the static
 * schema statement lists and builds the single static PedometerDatabaseHelper in internal or
 * external storage. Every CRUD method then checks that helper and returns -1, null or a message
 * Uri when it is missing. Writes notify observers on the requested URI unless it is the
 * sessionNoNotify variant. Session queries are scoped to the current user, and selectionArgs[0]
 * doubles as a command word for raw SQL, aggregate reports and transaction control.
 */
package com.dradatro.android.pedometer.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dradatro.android.common.util.StorageUtils;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class PedometerContentProvider extends ContentProvider {

	/**
	 * Schema statements filled by openDatabase just before the helper is built; they are static
	 * and package-private, so code in this package can read them.
	 */
	static List<String> tableStatements = new LinkedList<String>();
	static List<String> indexStatements = new LinkedList<String>();
	static List<String> extraStatements = new LinkedList<String>();
	/**
	 * Resolves incoming URIs to the integer codes that every CRUD method switches on; unmatched
	 * URIs give NO_MATCH and fall to the default branch, which throws.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * All public URIs share the authority registered in the static block, so a path must match one
	 * of its addURI entries to be accepted.
	 */
	public static final Uri sessionUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/session");
	public static final Uri stepTableUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/stepTable");
	public static final Uri reOpenUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/reOpen");
	public static final Uri transactionUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/transaction");
	public static final Uri sessionNoNotifyUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/sessionNoNotify");
	public static final Uri brandableElementUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/brandableElement");
	public static final Uri sfZonesTableUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/sfZonesTable");
	public static final Uri sfZoneSettingsUri = Uri.parse("content://com.dradatro.android.pedometer.lite.provider.SQLite/sfZoneSettings");
	/**
	 * Static, so one helper and one open database are shared by every provider instance until
	 * closeDatabase sets it back to null.
	 */
	private static PedometerDatabaseHelper dbHelper;
	/**
	 * User id seen by the last plain session query; starting at -1 makes the first such query
	 * always send a change notification.
	 */
	private long lastUserId = -1;

	static {
		// Codes: 1 session, 2 step table, 3 single session by id, 5 session without notifications,
		// 6 transaction control, 7 branding elements, 8 zone statistics, 9 zone settings.
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "transaction", 6);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "session", 1);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "sessionNoNotify", 5);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "session/#", 3);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "stepTable", 2);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "brandableElement", 7);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "sfZonesTable", 8);
		uriMatcher.addURI("com.dradatro.android.pedometer.lite.provider.SQLite", "sfZoneSettings", 9);
	}

	/**
	 * Applies the schema changes belonging to the given database version.
	 */
	static void upgradeDatabase(SQLiteDatabase database, int version) {
		// Each call applies only the changes of one version; every version other than 2 leaves the
		// schema as it is.
		switch (version) {
			case 2:
				database.beginTransaction();
				try {
					// The create statements use "if not exists", so rerunning them on a database
					// that already has these tables changes nothing.
					database.execSQL("create table if not exists stepFrequencyZones (_ID integer primary key autoincrement, sessionId integer, belowLevel1distance integer, belowLevel1duration integer, level1 integer, level1distance integer, level1duration integer, level2 integer, level2distance integer, level2duration integer, level3 integer, level3distance integer, level3duration integer, level4 integer, level4distance integer, level4duration integer, level5 integer, level5distance integer, level5duration integer);");
					database.execSQL("create table if not exists stepFrequencyZoneSettings (_ID integer primary key autoincrement, userId long, level1 integer, level2 integer, level3 integer, level4 integer, level5 integer);");
					// Older session rows receive 0 for the new column through its default.
					database.execSQL("alter table session ADD COLUMN isSfZoneStatAvailable integer default 0;");
					// Only reached when all three statements succeed; without this mark,
					// endTransaction in finally rolls everything back.
					database.setTransactionSuccessful();
				} catch (Exception e) {
					// a failed upgrade leaves the schema unchanged
				} finally {
					database.endTransaction();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * opens an existing database / creates a database if necessary
	 * 
	 * @param internal
	 *            whether the database is kept in internal storage
	 * 
	 * @return true if the database could be opened
	 */
	private boolean openDatabase(boolean internal) {
		boolean isOpen = false;

		// An already built helper counts as open, so repeated calls never rebuild the database.
		if (PedometerContentProvider.dbHelper != null) {
			isOpen = true;
		} else {
			closeDatabase();

			tableStatements.addAll(Arrays
					.asList("create table if not exists session (_ID integer primary key autoincrement, userId long, serverSessionId integer, sportType integer, distance integer, pauseInMillis integer, startTime long, month integer, year integer, endTime long, runtime integer, elevationGain integer, elevationLoss integer, elevationGainGps integer, elevationLossGps integer, avgSpeed integer, maxSpeed real, calories integer, serverUpdatedAt integer, temperature float default -300.0, weatherId integer default 0, surfaceId integer default 0, feelingId integer default 0, note text, maxPulse integer, avgPulse integer, avgStepFrequency integer, maxStepFrequency integer, numberOfCheeringsReceived integer, numberOfFriendsCheered integer, numberOfGeoTaggedPhotos integer, isComplete integer, isGpsAvailable integer, isHrAvailable integer, isElevationAvailable integer, isSpeedAvailable integer, isStepAvailable integer, isIndoor integer, isLiveTracking integer default 0, isOnline integer, isSharedOnFb integer, isSharedOnTwitter integer, isSharedOnGPlus integer, firstLongitude real, firstLatitude real, gpsTraceVersion integer, gpsTrace binary, gpsTraceCount integer default 0, hrTraceVersion integer, hrTrace binary, hrTraceCount integer default 0, elevationTraceVersion integer, elevationTrace binary, elevationTraceCount integer default 0, speedTraceVersion integer, speedTrace binary, speedTraceCount integer default 0, stepTraceVersion integer, stepTrace binary, stepTraceCount integer default 0, workoutType integer, workoutSubType integer, workoutData1 real, workoutData2 integer, isGpsTraceSpeedInKmh integer default 1, isHrZoneStatAvailable integer default 0, isSfZoneStatAvailable integer default 0);",
							"create table if not exists step (_ID integer primary key autoincrement, internalSessionId integer, stepCount integer, stepFrequency integer, timestamp long, duration integer, distance integer);",
							"create table if not exists brandingElementsTable (_ID integer primary key autoincrement, key text, imageUrl text, imageLocalPath text, validTo integer, actionUrl text, text text, version integer, UNIQUE(key) ON CONFLICT REPLACE);",
							"create table if not exists stepFrequencyZones (_ID integer primary key autoincrement, sessionId integer, belowLevel1distance integer, belowLevel1duration integer, level1 integer, level1distance integer, level1duration integer, level2 integer, level2distance integer, level2duration integer, level3 integer, level3distance integer, level3duration integer, level4 integer, level4distance integer, level4duration integer, level5 integer, level5distance integer, level5duration integer);",
							"create table if not exists stepFrequencyZoneSettings (_ID integer primary key autoincrement, userId long, level1 integer, level2 integer, level3 integer, level4 integer, level5 integer);"));

			indexStatements.addAll(Arrays.asList("create index if not exists idxInternalId on session (_ID);", // just a copy of primary key actually
					"create index if not exists idxMonth on session (month);", "create index if not exists idxYear on session (year);",
					"create index if not exists idxUser on session (userId);"));

			extraStatements.addAll(new LinkedList<String>());

			// Internal storage is used when asked for, and also as a fallback when no external
			// storage is mounted.
			if (internal || !StorageUtils.isExternalStorageMounted()) {
				PedometerContentProvider.dbHelper = new PedometerDatabaseHelper(this, getContext(), null);
			} else { // in external storage
				String dbPathName = null;
				Context cxt = this.getContext();
				if (StorageUtils.isExternalStorageMounted()) { // get dbPathName
					String dradatroFolder = null;
					String storagePath;
					if (StorageUtils.isExternalStorageMounted() && (storagePath = StorageUtils.getExternalStoragePath()) != null) {
						// The folder depends on the app's package name: "dradatroPRO" and "Coach"
						// for the two matching packages, "dradatro" otherwise.
						String folderName = cxt.getPackageName().equals("com.dradatro.android.pro2") ? "dradatroPRO"
								: cxt.getPackageName().equals("com.dradatro.android.rbmc") ? "Coach" : "dradatro";
						dradatroFolder = storagePath + File.separator + folderName;
					}
					if (dradatroFolder != null)
						dbPathName = dradatroFolder + File.separator + "data";
				}

				if (dbPathName != null) {
					File dbFile = new File(dbPathName);

					if (!dbFile.exists()) {
						if (StorageUtils.isExternalStorageMounted()) {
							// Creates the parent folder by cutting at the last separator, e.g.
							// /sdcard/dradatro/data becomes /sdcard/dradatro.
							if (!StorageUtils.createDirectory(dbPathName.substring(0, dbPathName.lastIndexOf(File.separator)))) {
								// a failed directory creation is not handled
							}
						}
					} else if (dbFile.exists()) {
						dbFile.delete();
					}
				}

				// dbPathName stays null when no external storage path is available.
				PedometerContentProvider.dbHelper = new PedometerDatabaseHelper(this, getContext(), dbPathName);
			}

			try {
				// getWritableDatabase forces the helper to open or create the file now, so a
				// failure shows up here rather than in a later CRUD call.
				isOpen = PedometerContentProvider.dbHelper.getWritableDatabase() != null;
			} catch (SQLiteException exc) {
				// On failure the method returns false, but dbHelper stays assigned.
				Log.d("rtContentProvider", "openDatabaseFile - catch", exc);
			}
		}
		return isOpen;
	}

	/**
	 * Closes the running database
	 */
	private static void closeDatabase() {
		if (dbHelper != null) {
			// Takes the writable database only to close it before the helper is closed and
			// dropped; the next openDatabase call then builds a new helper.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.close();

			dbHelper.close();
			dbHelper = null;
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		int result = -1;

		// -1 tells the caller that no database is open, as opposed to 0 rows deleted.
		if (dbHelper == null) {
			result = -1;
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long beforeCall = System.currentTimeMillis();
			boolean notify = true;

			switch (uriMatcher.match(uri)) {
				// Falls through to case 1, so sessionNoNotify deletes from the same session table
				// and only suppresses the change notification.
				case 5:
					notify = false;
				case 1:
					result = db.delete("session", selection, selectionArgs);
					break;
				case 2:
					result = db.delete("step", selection, selectionArgs);
					break;
				case 7:
					result = db.delete("brandingElementsTable", selection, selectionArgs);
					break;
				case 8:
					result = db.delete("stepFrequencyZones", selection, selectionArgs);
					break;
				case 9:
					result = db.delete("stepFrequencyZoneSettings", selection, selectionArgs);
					break;
				default:
					throw new IllegalArgumentException("uri does not match");
			}

			long afterCall = System.currentTimeMillis();
			// Logs the match code, not the URI text, with the elapsed milliseconds.
			Log.d("rtContentProvider", "delete, uri: " + uriMatcher.match(uri) + ", time needed: " + (afterCall - beforeCall)); //$NON-NLS-1$ //$NON-NLS-2$

			if (notify) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		// Returns plain path names rather than MIME types; session/#, sessionNoNotify and
		// transaction have no case here and throw.
		String result = "";
		switch (uriMatcher.match(uri)) {

			case 1:
				result = "session";
				break;
			case 2:
				result = "stepTable";
				break;
			case 7:
				result = "brandableElement";
				break;
			case 8:
				result = "sfZonesTable";
				break;
			case 9:
				result = "sfZoneSettings";
				break;
			default:
				throw new IllegalArgumentException("uri does not match");
		}
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri result;
		long rowId;

		if (dbHelper == null) {
			// Failure is reported as a Uri built from a message string instead of an exception, so
			// callers must check the result text.
			result = Uri.parse("Open database first!");
		} else if (values == null) {
			result = Uri.parse("no values to insert");
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long beforeCall = System.currentTimeMillis();
			boolean notify = true;

			switch (uriMatcher.match(uri)) {
				// Falls through to case 1: the row goes into session, but observers are not told.
				case 5:
					notify = false;
				case 1:
					rowId = db.insert("session", null, values);
					if (rowId > 0) {
						Uri rowUri = ContentUris.withAppendedId(sessionUri, rowId);
					}
					break;
				case 2:
					rowId = db.insert("step", null, values);
					break;
				case 7:
					rowId = db.insert("brandingElementsTable", null, values);
					break;
				case 8:
					rowId = db.insert("stepFrequencyZones", null, values);
					break;
				case 9:
					rowId = db.insert("stepFrequencyZoneSettings", null, values);
					break;
				default:
					throw new IllegalArgumentException("uri does not match");
			}

			long afterCall = System.currentTimeMillis();
			Log.d("rtContentProvider", "insert, uri: " + uriMatcher.match(uri) + ", time needed: " + (afterCall - beforeCall)); //$NON-NLS-1$ //$NON-NLS-2$

			if (notify) {
				getContext().getContentResolver().notifyChange(uri, null);
			}

			// The result holds only the new row id as text, e.g. "42", or "-1" when db.insert
			// failed.
			result = Uri.parse(String.valueOf(rowId));
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// Drops any helper left in the static field, so the storage location is read from
		// preferences again.
		closeDatabase();
		
		// The preference is stored as a string; the default "1" selects internal storage, any
		// other number selects external, and a non-numeric value makes parseInt throw.
		int savedDbLocationSettings = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("DataLocation",
				String.valueOf(1)));

		return openDatabase(savedDbLocationSettings == 1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor c = null;

		if (dbHelper == null) {
			// no open database, nothing to query
		} else {
			SQLiteDatabase db = dbHelper.getReadableDatabase();

			long beforeCall = System.currentTimeMillis();

			// A first argument of "rawQuery" runs the selection text itself as SQL against any
			// URI, bypassing the table switch and the user filter.
			if ((selectionArgs != null) && (selectionArgs.length > 0) && (selectionArgs[0].equals("rawQuery"))) {
				Log.d("rtContentProvider", "raw: " + selection);
				c = db.rawQuery(selection, null);
			} else {

				switch (uriMatcher.match(uri)) {
					case 1: {
						// The current user comes from the shared view model, not from the caller,
						// so every session query is tied to whoever is logged in.
						long userId = PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get().longValue();

						String userAdd = "";
						// Adds the user filter unless the caller already mentions userId, e.g.
						// selection "month=3" with user 7 becomes "month=3 and userId=7", and a
						// null selection becomes "userId=7".
						if (selection != null) {
							if (!selection.contains("userId")) {
								userAdd = selection + " and userId=" + String.valueOf(userId);
							} else {
								userAdd = selection;
							}
						} else {
							userAdd = "userId=" + String.valueOf(userId);
						}

						boolean query = true;

						String empty = "";
						if ((selectionArgs != null) && (selectionArgs.length > 0)) {
							// Report modes are chosen by the first selection argument; each builds
							// its own SQL around userAdd, runs it raw and sets query to false so
							// the plain query below is skipped.
							if ("sessionSumPerDay".equals(selectionArgs[0])) {
								empty = "select count(*) as sessionCount, " +
										"sum(distance) as sumDistance, " +
										"sum(runtime) as sumRuntime, " +
										"sum(stepTraceCount) as sumSteps, " +
										"strftime('%d', datetime(startTime/1000, 'unixepoch')) as day, month, year from session where "
										+ userAdd
										+ " group by year, month, day order by year desc, month desc";
								Log.d("rtContentProvider", empty);
								c = db.rawQuery(empty, null);
								query = false;
							} else if ("sessionSumPerWeek".equals(selectionArgs[0])) {
								empty = "select count(*) as sessionCount, " +
										"sum(distance) as sumDistance, " +
										"sum(runtime) as sumRuntime, " +
										"sum(stepTraceCount) as sumSteps, " +
										"strftime('%W', datetime(startTime/1000, 'unixepoch')) as week, month, year from session where "
										+ userAdd
										+ " group by year, month, week order by year desc, month desc";
								Log.d("rtContentProvider", empty);
								c = db.rawQuery(empty, null);
								query = false;
							} else if ("sessionSumPerMonth".equals(selectionArgs[0])) {
								empty = "select count(*) as sessionCount, " +
										"sum(distance) as sumDistance, " +
										"sum(runtime) as sumRuntime, " +
										"sum(stepTraceCount) as sumSteps, month, year from session where "
										+ userAdd
										+ " group by month, year order by year desc, month desc;";
								Log.d("rtContentProvider", empty);
								c = db.rawQuery(empty, null);
								query = false;
							} else if ("sessionSumAll".equals(selectionArgs[0])) {
								empty = "select count(*) as sessionCount, " +
										"sum(distance) as sumDistance, " +
										"sum(runtime) as sumRuntime, " +
										"sum(calories) as sumCalories, " +
										"sum(numberOfCheeringsReceived) as sumCheerings, " +
										"sum(stepTraceCount) as sumSteps from session where "
										+ userAdd + ";";
								Log.d("rtContentProvider", empty);
								c = db.rawQuery(empty, null);
								query = false;
							} else if ("sessionsPerMonth".equals(selectionArgs[0])) {
								// Needs year in selectionArgs[1] and month in selectionArgs[2];
								// with fewer or null arguments the cursor stays null.
								if (selectionArgs.length >= 3 && selectionArgs[1] != null && selectionArgs[2] != null) {
									int year_, month_;
									String year = selectionArgs[1];
									String month = selectionArgs[2];

									try {
										year_ = Integer.parseInt(year);
										month_ = Integer.parseInt(month);

										// The values are parsed to ints before being put into the
										// SQL, so only numbers reach the where clause.
										empty = "year=" + year_ + " and month=" + month_ + " and " + userAdd;
										Log.d("rtContentProvider", empty);
										c = db.query("session", null, empty, null, null, null, "startTime desc");
									} catch (NumberFormatException e) {
										// A non-numeric year or month returns a null cursor at
										// once, skipping the timing log.
										return c;
									}
								}

								query = false;
							} else if ("sessionSportTypeCount".equals(selectionArgs[0])) {
								String limit = "";
								if (selectionArgs.length > 1) {
									try {
										int limit_ = Integer.parseInt(selectionArgs[1]);
										// Only a positive integer adds a limit clause; zero,
										// negative or non-numeric values leave the result
										// unlimited.
										if (limit_ > 0) {
											limit = " limit " + selectionArgs[1];
										}
									} catch (NumberFormatException e) {
										// do nothing on exception
									}
								}

								empty = "select count(*) as sportTypeCount, sportType from session where " + userAdd + " group by sportType order by sportTypeCount desc "
										+ limit + ";";
								c = db.rawQuery(empty, null);
								query = false;
							} else if ("sessionLastActivity".equals(selectionArgs[0])) {
								// Selects the session rows whose startTime equals the latest
								// startTime among the current user's sessions.
								selection = "select * from session where startTime = ( SELECT MAX(startTime) FROM session where " + userAdd + ");";
								c = db.rawQuery(selection, null);
								query = false;
							}
						}

						if (query) {
							// observers are notified once the active user has changed
							if (userId != lastUserId) {
								lastUserId = userId;
								getContext().getContentResolver().notifyChange(uri, null);
							}
							// selectionArgs are passed on here to bind any ? placeholders in the
							// selection.
							c = db.query("session", projection, userAdd, selectionArgs, null, null, sortOrder);
						}
						break;
					}
					case 2:
						c = db.query("step", projection, selection, selectionArgs, null, null, sortOrder);
						break;
					case 3:
						// For a URI such as .../session/15 the path segments are "session" and
						// "15", so segment 1 gives the filter "_ID=15".
						if ((uri.getPathSegments() != null) && (uri.getPathSegments().size() >= 2)) {
							String segments = uri.getPathSegments().get(1);
							c = db.query("session", projection, "_ID=" + segments, selectionArgs, null, null, sortOrder);
						}
						break;
					case 6:
						// Transaction control uses query with no cursor returned:
						// "beginTransaction" has to come before "commit" or "rollbackTransaction",
						// since both end the transaction that was begun.
						final String command = selectionArgs[0];
						if ("beginTransaction".equalsIgnoreCase(command)) {
							db.beginTransaction();
						} else if ("commit".equalsIgnoreCase(command)) {
							db.setTransactionSuccessful();
							db.endTransaction();
						} else if ("rollbackTransaction".equalsIgnoreCase(command)) {
							// Ending without setTransactionSuccessful rolls the work back.
							db.endTransaction();
						}
						break;
					case 7:
						c = db.query("brandingElementsTable", projection, selection, selectionArgs, null, null, sortOrder);
						break;
					case 8:
						c = db.query("stepFrequencyZones", projection, selection, selectionArgs, null, null, sortOrder);
						break;
					case 9:
						c = db.query("stepFrequencyZoneSettings", projection, selection, selectionArgs, null, null, sortOrder);
						break;
					default:
						throw new IllegalArgumentException("uri does not match");
				}
			}

			long afterCall = System.currentTimeMillis();
			Log.d("rtContentProvider", "qry, uri: " + uriMatcher.match(uri) + ", time needed: " + (afterCall - beforeCall)); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int result = -1;

		// Both a missing helper and missing values give -1.
		if (dbHelper == null || (values == null)) {
			Log.d("rtContentProvider", "update: dbHelper == null || values == null");
			result = -1;
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			long beforeCall = System.currentTimeMillis();
			boolean notify = true;

			switch (uriMatcher.match(uri)) {
				// Falls through so sessionNoNotify updates session rows without notifying
				// observers.
				case 5:
					notify = false;
				case 1: {
					result = db.update("session", values, selection, selectionArgs);
					break;
				}
				case 2:
					result = db.update("step", values, selection, selectionArgs);
					break;
				case 7:
					result = db.update("brandingElementsTable", values, selection, selectionArgs);
					break;
				case 8:
					result = db.update("stepFrequencyZones", values, selection, selectionArgs);
					break;
				case 9:
					result = db.update("stepFrequencyZoneSettings", values, selection, selectionArgs);
					break;
				default:
					throw new IllegalArgumentException("uri does not match");
			}
			long afterCall = System.currentTimeMillis();
			Log.d("rtContentProvider", "update, uri: " + uriMatcher.match(uri) + ", time needed: " + (afterCall - beforeCall)); //$NON-NLS-1$ //$NON-NLS-2$

			if (notify) {
				getContext().getContentResolver().notifyChange(uri, null);
			}

			// Logs at info level, including the full values, for every update that runs.
			Log.i("rtContentProvider", "update: selection: " + selection +
					", rowsAffected: " + result +
					",  values: " + values);
		}

		return result;

	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
		int numInserted = -1;

		if (dbHelper == null) {
			numInserted = -1;
		} else if (valuesArray == null) {
			numInserted = -1;
		} else {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			// *please* use transactions for bulk inserts
			db.beginTransaction();
			SQLiteDatabase database;
			boolean notify = true;
			long beforeCall = System.currentTimeMillis();

			switch (uriMatcher.match(uri)) {
				// Falls through into the session insert loop with notifications turned off.
				case 5:
					notify = false;
				case 1:
					numInserted = 0;
					database = dbHelper.getWritableDatabase();
					for (ContentValues cv : valuesArray) {
						// Null entries are skipped, and rows that db.insert rejects with -1 are
						// not counted.
						if (cv != null) {
							long rowId = database.insert("session", null, cv);
							if (rowId != -1) {
								numInserted++;
							}
						}
					}
					break;
				case 2:
					numInserted = 0;
					database = dbHelper.getWritableDatabase();
					for (ContentValues cv : valuesArray) {
						if (cv != null) {
							long rowId = database.insert("step", null, cv);

							if (rowId != -1) {
								numInserted++;
							}
						}
					}
					// Step inserts always notify, whatever value notify had before.
					notify = true;
					break;
				default:
					throw new IllegalArgumentException("uri does not match");
			}

			// The batch is committed only if at least one row went in; otherwise endTransaction
			// rolls back and 0 is returned.
			if (numInserted > 0) {
				db.setTransactionSuccessful();
			}

			long afterCall = System.currentTimeMillis();
			Log.d("rtContentProvider", "bulkinsert, uri: " + uriMatcher.match(uri) + ", time needed: " + (afterCall - beforeCall)); //$NON-NLS-1$ //$NON-NLS-2$
			db.endTransaction();

			if (notify) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}
		return numInserted;

	}

}

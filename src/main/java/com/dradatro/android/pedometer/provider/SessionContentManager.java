/*
 * Persists pedometer sessions, their recorded steps, step-frequency zone statistics, zone settings
 * and cached card entries through the app's content provider, and builds the server upload and
 * sync objects from those rows. A live session follows a fixed order: startSession clears the step
 * table and inserts an incomplete session row, addPendingStep buffers steps and writes them in
 * batches, updateSession saves running totals, and endSession writes the final values and then
 * folds the step table into a trace blob on the session row. Multi-table writes are bracketed by
 * begin, commit and rollback commands sent to the provider's transaction URI. One shared instance
 * holds the pending-step buffer, the async query handler and the date formatters, and almost every
 * method is synchronized on it.
 */
package com.dradatro.android.pedometer.provider;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import at.dradatro.server.comm.resources.data.livetracking.CheeringSummary;
import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.RunSessionSyncRequestItem;
import at.dradatro.server.comm.resources.data.sportsession.part.Zone;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetailResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetails;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadRequest;

import com.dradatro.android.common.data.CardData;
import com.dradatro.android.common.data.TextResolver;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.statistics.StepCounts;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.statistics.StepTotals;
import com.dradatro.android.pedometer.sync.Base64Decoder;
import com.dradatro.android.pedometer.sync.ExternalLinkLauncher;
import com.dradatro.android.pedometer.viewmodel.CurrentSessionViewModel;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.sensordata.StepData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

public final class SessionContentManager {
    /**
     * Created lazily by getInstance; every caller after the first gets this same object, whatever
     * Context it passes.
     */
    private static SessionContentManager instance = null;
    private final Context context;
    /**
     * Steps buffered in memory between addPendingStep calls and a batch insert into the step
     * table; emptied after each insert and on discard.
     */
    private final List<StepData> pendingSteps;
    /**
     * Runs updates and deletes off the calling thread; the int passed first to startUpdate and
     * startDelete here is 1 for session updates and 3 for clearing the step table.
     */
    private final ContentProviderQueryHandler queryHandler;
    /**
     * The three formatters build the day, month and year parts of the summary queries; they are
     * shared state and are used only from synchronized methods.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Returns the shared manager, creating it on the first call with the application context of
     * the given one.
     */
    public static SessionContentManager getInstance(Context context2) {
        if (instance == null) {
            instance = new SessionContentManager(context2);
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the given one, so the long-lived instance does not
     * hold on to an Activity.
     */
    private SessionContentManager(Context context2) {
        this.context = context2.getApplicationContext();
        this.pendingSteps = new Vector();
        this.queryHandler = new ContentProviderQueryHandler(context2);
    }

    /**
     * Notifies observers of the session URI, so lists built on it re-query; used after bulk
     * changes that go through URIs or paths that may not notify.
     */
    public final synchronized void notifySessionsChanged() {
        this.context.getContentResolver().notifyChange(PedometerContentProvider.sessionUri, null);
    }

    /**
     * Reads every row of the step table and turns it into StepData through
     * ContentValuesAndCursorHelper; the cursor is closed even if the conversion throws.
     */
    private synchronized List<StepData> loadStepsFromProvider() {
        Cursor cursor;
        cursor = this.context.getContentResolver().query(PedometerContentProvider.stepTableUri, null, null, null, null);
        try {
            return ContentValuesAndCursorHelper.cursorToEntryList(cursor);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Buffers one step and writes the buffer to the step table once it holds 30 entries, so the
     * provider is hit once per 30 steps rather than once per step; steps below that count stay in
     * memory until flushPendingSteps.
     */
    public final synchronized void addPendingStep(StepData step) {
        this.pendingSteps.add(step);
        if (this.pendingSteps.size() >= 30) {
            insertPendingSteps();
        }
    }

    /**
     * Copies each buffered step into a ContentValues row with the five step-table columns and
     * sends them in one bulkInsert, then empties the buffer; an empty buffer makes it return at
     * once.
     */
    private synchronized void insertPendingSteps() {
        if (!this.pendingSteps.isEmpty()) {
            AppLogger.info("meh", "Added steps: " + this.pendingSteps.size());
            ContentValues[] values = new ContentValues[30];
            int index = 0;
            for (StepData stepData : this.pendingSteps) {
                ContentValues cv = new ContentValues();
                cv.put("stepCount", Integer.valueOf(stepData.getStepCount()));
                cv.put("stepFrequency", Short.valueOf(stepData.getStepFrequency()));
                cv.put("timestamp", Long.valueOf(stepData.getTimestamp()));
                cv.put("distance", Float.valueOf(stepData.getDistance()));
                cv.put("duration", Integer.valueOf(stepData.getDuration()));
                values[index] = cv;
                index++;
            }
            this.context.getContentResolver().bulkInsert(PedometerContentProvider.stepTableUri, values);
            this.pendingSteps.clear();
        }
    }

    /**
     * Drops buffered steps without writing them, used when a session is thrown away.
     */
    private synchronized void clearPendingSteps() {
        if (!this.pendingSteps.isEmpty()) {
            this.pendingSteps.clear();
        }
    }

    /**
     * Inserts the row for a new session marked incomplete, with endTime equal to startTime until
     * updates arrive. Year and month are taken from the start time in the default time zone;
     * Calendar months count from 0, so a March start gives get(2) = 2 and stores month 3.
     */
    private synchronized void insertNewSession(long startTime, long userId, CurrentSessionViewModel vm) {
        ContentValues session = new ContentValues();
        session.put("isComplete", (Integer) 0);
        session.put("startTime", Long.valueOf(startTime));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startTime);
        session.put("year", Integer.valueOf(c.get(1)));
        session.put("month", Integer.valueOf(c.get(2) + 1));
        session.put("userId", Long.valueOf(userId));
        session.put("sportType", vm.sportType.get());
        session.put("endTime", Long.valueOf(startTime));
        // If the returned URI text is not a plain integer, parseInt throws, the exception is
        // swallowed and the view model's internal id stays as it was.
        try {
            // the text of the returned URI is taken as the new session's internal id
            PedometerViewModel.getInstance().getCurrentSessionViewModel().setInternalSessionId(Integer.parseInt(this.context.getContentResolver().insert(PedometerContentProvider.sessionNoNotifyUri, session).toString()));
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Deletes a session row and its zone-statistics row inside one provider transaction; -1 means
     * no session and does nothing. Any exception rolls both deletes back, and the progress dialog
     * is dismissed whether the delete worked or not, provided it is still showing.
     */
    public final synchronized void deleteSession(long sessionId, AlertDialog deleteSessionProgress) {
        if (sessionId != -1) {
            beginTransaction();
            try {
                // The session table is keyed by _ID while the zone table refers to it through its
                // sessionId column.
                this.context.getContentResolver().delete(PedometerContentProvider.sessionUri, "_ID=" + sessionId, null);
                this.context.getContentResolver().delete(PedometerContentProvider.sfZonesTableUri, "sessionId=" + sessionId, null);
                commitTransaction();
            } catch (Exception e) {
                rollbackTransaction();
            } finally {
                if (deleteSessionProgress != null && deleteSessionProgress.isShowing()) {
                    deleteSessionProgress.dismiss();
                }
            }
        }
    }

    /**
     * Returns the raw stepTrace blob of one session, or null when no row matches or the column is
     * absent; the cursor is closed on each path.
     */
    private synchronized byte[] loadStepTraceBlob(long sessionId) {
        Cursor cursor;
        cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, new String[]{"stepTrace"}, "_ID=" + sessionId, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int pos = cursor.getColumnIndex("stepTrace");
                    if (pos != -1) {
                        byte[] stepTraces = cursor.getBlob(pos);
                        closeCursor(cursor);
                        return stepTraces;
                    }
                }
            } catch (Throwable th) {
                closeCursor(cursor);
                throw th;
            }
        }
        closeCursor(cursor);
        return null;
    }

    /**
     * Never returns null: -1, a missing row or a trace that decodes to null all give an empty
     * Vector, so callers can iterate the result directly.
     */
    public final synchronized List<StepData> getSessionSteps(long sessionId) {
        List<StepData> steps;
        if (sessionId == -1) {
            steps = new Vector<>();
        } else {
            byte[] stepTrace = loadStepTraceBlob(sessionId);
            // The blob is the form written by updateStepTraces through
            // ExternalLinkLauncher.encodeStepTrace, so the two must stay in step.
            steps = ExternalLinkLauncher.decodeStepTrace(stepTrace);
            if (steps == null) {
                steps = new Vector<>();
            }
        }
        return steps;
    }

    /**
     * Writes the running totals of the live session onto its row. When isStopSession is true it
     * also stores the additional info and step-frequency figures and updates synchronously on the
     * notifying URI; otherwise the update goes through the async handler on the no-notify URI, so
     * frequent in-session saves neither block the caller nor trigger observer refreshes.
     */
    public final synchronized void updateSession(long sessionId, long endTime, boolean isStopSession, CurrentSessionViewModel vm) {
        AppLogger.info("ContentProviderDataMgr", "updateSession: isStopSession " + isStopSession);
        ContentValues session = new ContentValues();
        if (isStopSession) {
            session.put("feelingId", vm.additionalInfoViewModel.feeling.get());
            session.put("note", vm.additionalInfoViewModel.note.get());
            session.put("surfaceId", vm.additionalInfoViewModel.surface.get());
            session.put("temperature", vm.additionalInfoViewModel.sessionTemperature.get());
            session.put("weatherId", vm.additionalInfoViewModel.weather.get());
            // Heart rates are stored only above 40, so null, 0 or 40 leaves the pulse columns as
            // they were.
            if (vm.additionalInfoViewModel.avgHeartRate.get() != null && vm.additionalInfoViewModel.avgHeartRate.get().intValue() > 40) {
                session.put("avgPulse", vm.additionalInfoViewModel.avgHeartRate.get());
            }
            if (vm.additionalInfoViewModel.maxHeartRate.get() != null && vm.additionalInfoViewModel.maxHeartRate.get().intValue() > 40) {
                session.put("maxPulse", vm.additionalInfoViewModel.maxHeartRate.get());
            }
            session.put("avgStepFrequency", vm.avgStepFrequency.get());
            session.put("maxStepFrequency", vm.maxStepFrequency.get());
        }
        session.put("avgSpeed", vm.avgSpeed.get());
        session.put("maxSpeed", vm.maxSpeed.get());
        session.put("calories", vm.calories.get());
        session.put("distance", vm.distance.get());
        session.put("serverSessionId", Integer.valueOf(vm.getServerSessionId()));
        session.put("pauseInMillis", Long.valueOf(vm.getPauseTime()));
        session.put("runtime", vm.duration.get());
        session.put("sportType", vm.sportType.get());
        session.put("startTime", Long.valueOf(vm.getStartTime()));
        // Month and year are recomputed from the view model's start time in the default time zone,
        // month shifted from Calendar's 0-based value.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(vm.getStartTime());
        session.put("month", Integer.valueOf(c.get(2) + 1));
        session.put("year", Integer.valueOf(c.get(1)));
        // Resetting serverUpdatedAt to 0 on every local save keeps it from matching a later server
        // timestamp, so the row is treated as not yet synced.
        session.put("serverUpdatedAt", (Integer) 0);
        // The owner is the currently configured user, not a value from the view model.
        session.put("userId", PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get());
        session.put("endTime", Long.valueOf(endTime));
        String where = "_ID=" + sessionId;
        if (isStopSession) {
            this.context.getContentResolver().update(PedometerContentProvider.sessionUri, session, where, null);
        } else {
            this.queryHandler.startUpdate(1, null, PedometerContentProvider.sessionNoNotifyUri, session, where, null);
        }
    }

    /**
     * Marks the session complete and stores the encoded step trace when there are steps. With no
     * steps only the flags are written, both availability flags set to 0, and any earlier trace
     * columns are left untouched; a negative id writes nothing.
     */
    private synchronized void updateStepTraces(long sessionId, List<StepData> steps) {
        if (sessionId >= 0) {
            AppLogger.info("ContentProviderDataMgr", "updateSession (traces)");
            boolean hasSteps = steps != null && !steps.isEmpty();
            ContentValues extras = new ContentValues();
            extras.put("isComplete", (Integer) 1);
            extras.put("isStepAvailable", Integer.valueOf(hasSteps ? 1 : 0));
            extras.put("isSfZoneStatAvailable", Integer.valueOf(hasSteps ? 1 : 0));
            // stepTraceVersion 1 is the only trace format written here; loadSessionDetails falls
            // back to the same value when a row has no trace.
            if (hasSteps) {
                extras.put("stepTrace", ExternalLinkLauncher.encodeStepTrace(steps));
                extras.put("stepTraceCount", Integer.valueOf(steps.size()));
                extras.put("stepTraceVersion", (Integer) 1);
            }
            // Only measures how long the update takes, for the debug log below.
            long time = System.currentTimeMillis();
            this.context.getContentResolver().update(PedometerContentProvider.sessionUri, extras, "_ID=" + sessionId, null);
            AppLogger.debug("ContentProviderDataMgr", "update the whole session, (endsession), time: " + (System.currentTimeMillis() - time));
        }
    }

    /**
     * The first argument is stored as the new row's start time. The step table is cleared first so
     * steps left from an earlier session are not folded into this one's trace.
     */
    public final synchronized void startSession(long sessionId, long userId, CurrentSessionViewModel vm) {
        clearStepTable();
        insertNewSession(sessionId, userId, vm);
    }

    /**
     * Order matters: the final totals are written before the steps are saved, and
     * saveStepsForSession then flushes the buffer, reads the whole step table into the trace and
     * clears the table.
     */
    public final synchronized void endSession(long sessionId, long endTime, CurrentSessionViewModel vm) {
        AppLogger.info("ContentProviderDataMgr", "endSession");
        updateSession(sessionId, endTime, true, vm);
        saveStepsForSession(sessionId);
    }

    /**
     * Throws away a session completely: buffered steps, the step table, the session row and its
     * zone row. The two row deletes share one transaction and are rolled back together if either
     * throws; a negative id does nothing at all.
     */
    public final synchronized void discardSession(long sessionId) {
        AppLogger.debug("ContentProviderDataMgr", "discard session");
        if (sessionId >= 0) {
            clearPendingSteps();
            clearStepTable();
            beginTransaction();
            try {
                this.context.getContentResolver().delete(PedometerContentProvider.sessionUri, "_ID=" + sessionId, null);
                this.context.getContentResolver().delete(PedometerContentProvider.sfZonesTableUri, "sessionId=?", new String[]{String.valueOf(sessionId)});
                commitTransaction();
            } catch (Exception e) {
                AppLogger.warn("ContentProviderDataMgr", "ContentProviderMananger::discardSession, failed to delete session, rolling back");
                rollbackTransaction();
            }
        }
    }

    /**
     * Writes out any steps still buffered below the batch size of 30.
     */
    public final synchronized void flushPendingSteps() {
        insertPendingSteps();
    }

    /**
     * Only forwards to startClearStepTable, so the delete is asynchronous and may complete after
     * this method returns.
     */
    private synchronized void clearStepTable() {
        startClearStepTable();
    }

    private synchronized void startClearStepTable() {
        this.queryHandler.startDelete(3, null, PedometerContentProvider.stepTableUri, null, null);
    }

    /**
     * Stores a session received from the server: the row matched by serverSessionId is updated, or
     * inserted when no row matched, and the server's step-rate zones are saved against the local
     * _ID found afterwards. The whole write is one transaction; any exception rolls it back. A
     * null response or one without session details does nothing.
     */
    public final synchronized void saveServerSession(RunSessionDetailResponse resp) {
        if (!(resp == null || resp.getRunSessions() == null)) {
            RunSessionDetails session = resp.getRunSessions();
            ContentValues values = ContentValuesAndCursorHelper.toContentValues(session);
            beginTransaction();
            try {
                if (this.context.getContentResolver().update(PedometerContentProvider.sessionUri, values, "serverSessionId=" + session.getId(), null) <= 0) {
                    this.context.getContentResolver().insert(PedometerContentProvider.sessionUri, values);
                }
                // Looked up after the upsert so a freshly inserted row already has its local _ID.
                Integer localId = findLocalSessionId(session.getId().intValue());
                if (session.getStepRateData() != null && session.getStepRateData().getZones() != null && !session.getStepRateData().getZones().isEmpty() && localId != null && session.getStepRateData() != null) {
                    List<Zone> zones = session.getStepRateData().getZones();
                    // Zone statistics are saved only when the server sends exactly six zones; any
                    // other count skips them while the session row is still committed.
                    if (zones != null && zones.size() == 6) {
                        // After sorting with ZoneMinComparator the first entry is taken as the
                        // zone below level 1 and the next five as zones 1 to 5.
                        Collections.sort(zones, new ZoneMinComparator(this));
                        StepFrequencyZoneStatistics zoneStats = new StepFrequencyZoneStatistics();
                        zoneStats.setBelowZone(zones.get(0));
                        zoneStats.setZone1(zones.get(1));
                        zoneStats.setZone2(zones.get(2));
                        zoneStats.setZone3(zones.get(3));
                        zoneStats.setZone4(zones.get(4));
                        zoneStats.setZone5(zones.get(5));
                        // Totals are summed as ints before the cast; distances of 100, 200, 300,
                        // 400, 500 and 600 give 2100.0. saveZoneStats ignores the result if the
                        // summed duration is below 1.
                        zoneStats.setDistance((float) (zones.get(0).getDistance().intValue() + zones.get(1).getDistance().intValue() + zones.get(2).getDistance().intValue() + zones.get(3).getDistance().intValue() + zones.get(4).getDistance().intValue() + zones.get(5).getDistance().intValue()));
                        zoneStats.setDuration(zones.get(0).getDuration().intValue() + zones.get(1).getDuration().intValue() + zones.get(2).getDuration().intValue() + zones.get(3).getDuration().intValue() + zones.get(4).getDuration().intValue() + zones.get(5).getDuration().intValue());
                        saveZoneStats(zoneStats, localId.intValue());
                    }
                }
                commitTransaction();
            } catch (Exception e) {
                rollbackTransaction();
            }
        }
    }

    // transaction commands are passed to the provider as selection arguments
    private void beginTransaction() {
        this.context.getContentResolver().query(PedometerContentProvider.transactionUri, null, null, new String[]{"beginTransaction"}, null);
    }

    private void rollbackTransaction() {
        this.context.getContentResolver().query(PedometerContentProvider.transactionUri, null, null, new String[]{"rollbackTransaction"}, null);
    }

    private void commitTransaction() {
        this.context.getContentResolver().query(PedometerContentProvider.transactionUri, null, null, new String[]{"commit"}, null);
    }

    /**
     * Folds the steps of a finished session into its row: pending steps are flushed first so the
     * read below sees them, then the step table is read, encoded onto the session, and cleared for
     * the next session. A negative id skips all three steps.
     */
    private synchronized void saveStepsForSession(long sessionId) {
        if (sessionId >= 0) {
            flushPendingSteps();
            updateStepTraces(sessionId, loadStepsFromProvider());
            clearStepTable();
        }
    }

    /**
     * Returns the local _ID of the first row carrying this server id, or null when none matches or
     * the _ID column cannot be read.
     */
    public synchronized Integer findLocalSessionId(int serverId) {
        Cursor c = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, "serverSessionId=" + serverId, null, null);
        try {
            if (c != null && c.moveToNext()) {
                try {
                    return Integer.valueOf(c.getInt(c.getColumnIndexOrThrow("_ID")));
                } catch (Exception e) {
                }
            }
        } finally {
            closeCursor(c);
        }
        return null;
    }

    /**
     * Serves a session's detail model, reusing the one held by CurrentSessionHolder when it
     * already has this id. On a miss it loads from the provider and stores the result in the
     * holder, a null result included; a negative id returns null without touching the holder.
     */
    public final synchronized SessionDetailViewModel getSessionById(int sessionId) {
        SessionDetailViewModel vm;
        if (sessionId < 0) {
            vm = null;
        } else {
            AppLogger.info("ContentProviderDataMgr", "contentProviderManager, getSessionById");
            if (CurrentSessionHolder.getInstance().matchesSessionId(sessionId)) {
                AppLogger.error("ContentProviderDataMgr", "contentproviderManager, getSessionById, from sessionCache");
                vm = CurrentSessionHolder.getInstance().getSessionDetailViewModel();
            } else {
                vm = loadSessionDetails((long) sessionId);
                CurrentSessionHolder.getInstance().setSessionDetailViewModel(vm);
            }
        }
        return vm;
    }

    /**
     * Maps one session row onto a new SessionDetailViewModel; a missing row, or any missing column
     * that makes getColumnIndexOrThrow throw IllegalArgumentException, yields null. The cursor is
     * closed in all cases.
     */
    private synchronized SessionDetailViewModel loadSessionDetails(long sessionId) {
        SessionDetailViewModel vm;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + sessionId, null, null);
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                AppLogger.error("dradatro.pedometer", "getRunSessionUploadHelper::getRequest, cursor error");
                vm = null;
            } else {
                vm = new SessionDetailViewModel(this.context);
                vm.Id.set(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("_ID"))));
                vm.calories.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("calories"))));
                vm.distance.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("distance"))));
                vm.duration.set(Long.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("runtime"))));
                vm.endTime.set(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("endTime"))));
                // pauseInMillis is read as a long and narrowed to int for the view model.
                vm.pause.set(Integer.valueOf((int) cursor.getLong(cursor.getColumnIndexOrThrow("pauseInMillis"))));
                vm.sportType.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("sportType"))));
                vm.sportTypeString.set(TextResolver.getLocalizedText(this.context, vm.sportType.get().intValue()));
                vm.startTime.set(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("startTime"))));
                vm.serverSessionId.set(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("serverSessionId"))));
                vm.isOnline.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isOnline"))));
                vm.isSharedOnFb.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedOnFb"))));
                vm.isSharedOnTwitter.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedOnTwitter"))));
                vm.isSharedOnGPlus.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedOnGPlus"))));
                vm.isStepAvailable.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isStepAvailable"))));
                vm.isIndoor.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isIndoor"))));
                vm.feeling.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("feelingId"))));
                vm.note.set(cursor.getString(cursor.getColumnIndexOrThrow("note")));
                vm.surface.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("surfaceId"))));
                vm.temperature.set(Float.valueOf(cursor.getFloat(cursor.getColumnIndexOrThrow("temperature"))));
                vm.weather.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("weatherId"))));
                vm.avgHeartRate.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("avgPulse"))));
                vm.maxHeartRate.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("maxPulse"))));
                vm.isSfZoneStatAvailable.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("isSfZoneStatAvailable"))));
                vm.avgStepFrequency.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("avgStepFrequency"))));
                vm.maxStepFrequency.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("maxStepFrequency"))));
                // A count of 0 or below means no trace was stored, so count 0 and version 1 are
                // set instead of reading the version column.
                int cnt = cursor.getInt(cursor.getColumnIndexOrThrow("stepTraceCount"));
                if (cnt > 0) {
                    vm.stepTraceCount.set(Integer.valueOf(cnt));
                    vm.stepTraceVersion.set(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("stepTraceVersion"))));
                } else {
                    vm.stepTraceCount.set(0);
                    vm.stepTraceVersion.set(1);
                }
            }
        } catch (IllegalArgumentException e) {
            AppLogger.error("dradatro.pedometer", "getRunSessionUPloadHelper::getRequest, IllegalArgumentEx", e);
            vm = null;
        } finally {
            closeCursor(cursor);
        }
        return vm;
    }

    /**
     * Builds the upload request for one local session from its row, or null when the row is
     * missing or a needed column is absent. Step-rate data is attached only when the stored trace
     * blob decodes to a non-empty string, and zones are attached only when getZoneStats finds a
     * zone row for the session.
     */
    public final synchronized RunSessionUploadRequest buildUploadRequest(int internalSessionId) {
        RunSessionUploadRequest request;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, "_ID=" + internalSessionId, null, null);
        // The step-length setting is scaled by 100 and truncated, so 0.75 becomes 75.
        int stepLengthCm = (int) (100.0f * PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.get().floatValue());
        if (cursor == null || !cursor.moveToFirst()) {
            AppLogger.error("ContentProviderDataMgr", "getRunSessionUploadHelper::getRequest, cursor error");
            request = null;
        } else {
            request = new RunSessionUploadRequest();
            try {
                request.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                request.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("distance")));
                request.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("runtime")));
                request.setElevationGain(cursor.getInt(cursor.getColumnIndexOrThrow("elevationGain")));
                request.setElevationLoss(cursor.getInt(cursor.getColumnIndexOrThrow("elevationLoss")));
                request.setGpsElevationGain(cursor.getInt(cursor.getColumnIndexOrThrow("elevationGainGps")));
                request.setGpsElevationLoss(cursor.getInt(cursor.getColumnIndexOrThrow("elevationLossGps")));
                request.setEndTime(cursor.getLong(cursor.getColumnIndexOrThrow("endTime")));
                request.setPause((int) cursor.getLong(cursor.getColumnIndexOrThrow("pauseInMillis")));
                request.setSportTypeId(cursor.getInt(cursor.getColumnIndexOrThrow("sportType")));
                request.setStartTime(cursor.getLong(cursor.getColumnIndexOrThrow("startTime")));
                request.setOldSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("serverSessionId")));
                request.setAdditionalInfoData(buildAdditionalInfo(cursor));
                // An absent or zero-length blob becomes the empty string, which skips the step
                // data below.
                byte[] tmpTrace = cursor.getBlob(cursor.getColumnIndexOrThrow("stepTrace"));
                String decTrace = (tmpTrace == null || tmpTrace.length == 0) ? "" : Base64Decoder.decode(tmpTrace, tmpTrace.length);
                if (decTrace != null && !decTrace.equals("")) {
                    StepTraceData stepdata = new StepTraceData();
                    stepdata.setAvg(cursor.getInt(cursor.getColumnIndexOrThrow("avgStepFrequency")));
                    stepdata.setMax(cursor.getInt(cursor.getColumnIndexOrThrow("maxStepFrequency")));
                    stepdata.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("stepTraceCount")));
                    // Both the count and the total step figure come from stepTraceCount.
                    stepdata.setTotalSteps(cursor.getInt(cursor.getColumnIndexOrThrow("stepTraceCount")));
                    stepdata.setStepLength(stepLengthCm);
                    stepdata.setTrace(decTrace);
                    stepdata.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("stepTraceVersion")));
                    StepFrequencyZoneStatistics zoneStats = getZoneStats((long) internalSessionId);
                    if (zoneStats != null) {
                        // Zones go out in the order zone 1 to 5 followed by the below-level zone
                        // under the name "nozone", which carries only distance and duration.
                        List<Zone> zones = new ArrayList<>();
                        zones.add(zoneStats.getZone1());
                        zones.add(zoneStats.getZone2());
                        zones.add(zoneStats.getZone3());
                        zones.add(zoneStats.getZone4());
                        zones.add(zoneStats.getZone5());
                        Zone noZone = new Zone();
                        noZone.setName("nozone");
                        noZone.setDistance(zoneStats.getBelowZone().getDistance());
                        noZone.setDuration(zoneStats.getBelowZone().getDuration());
                        zones.add(noZone);
                        stepdata.setZones(zones);
                    }
                    request.setStepRateData(stepdata);
                }
            } catch (IllegalArgumentException e) {
                AppLogger.error("ContentProviderDataMgr", "getRunSessionUPloadHelper::getRequest, IllegalArgumentEx", e);
                request = null;
            } finally {
                // Closed in finally so the cursor is released on the error path too; the
                // missing-row branch above does not close it here.
                cursor.close();
            }
        }
        return request;
    }

    /**
     * Reads the optional session details from the current cursor row. Feeling, surface and weather
     * ids are set only when they lie in 1 to 5, a null note is sent as an empty string, and
     * temperature is set only above -300. A missing column returns null for the whole object.
     */
    private synchronized AdditionalInfoRequest buildAdditionalInfo(Cursor cursor) {
        AdditionalInfoRequest infos;
        try {
            infos = new AdditionalInfoRequest();
            int tempFeeling = cursor.getInt(cursor.getColumnIndexOrThrow("feelingId"));
            if (isValidFeelingId(Integer.valueOf(tempFeeling))) {
                infos.setFeelingId(tempFeeling);
            }
            int tempSurfac = cursor.getInt(cursor.getColumnIndexOrThrow("surfaceId"));
            if (isValidSurfaceId(Integer.valueOf(tempSurfac))) {
                infos.setSurfaceId(tempSurfac);
            }
            int tempWeather = cursor.getInt(cursor.getColumnIndexOrThrow("weatherId"));
            if (isValidWeatherId(Integer.valueOf(tempWeather))) {
                infos.setWeatherId(tempWeather);
            }
            String notes = cursor.getString(cursor.getColumnIndexOrThrow("note"));
            if (notes == null) {
                notes = "";
            }
            infos.setNotes(notes);
            infos.setPulseMax(cursor.getInt(cursor.getColumnIndexOrThrow("maxPulse")));
            infos.setPulseAvg(cursor.getInt(cursor.getColumnIndexOrThrow("avgPulse")));
            Float tempTemp = cursor.getFloat(cursor.getColumnIndexOrThrow("temperature"));
            if (tempTemp > -300.0f) {
                infos.setTemperature(tempTemp);
            }
        } catch (IllegalArgumentException e) {
            infos = null;
        }
        return infos;
    }

    /**
     * True only for ids 1 to 5 inclusive; 0 or 6 give false.
     */
    private static synchronized boolean isValidFeelingId(Integer id) {
        boolean z = true;
        switch (id.intValue()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Same 1 to 5 range check as isValidFeelingId, applied to surface ids.
     */
    private static synchronized boolean isValidSurfaceId(Integer id) {
        boolean z = true;
        switch (id.intValue()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Same 1 to 5 range check again, applied to weather ids.
     */
    private static synchronized boolean isValidWeatherId(Integer id) {
        boolean z = true;
        switch (id.intValue()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    /**
     * Sets only the completion flag, on the no-notify URI, so observers are not refreshed; a
     * negative id does nothing.
     */
    public final synchronized void markSessionComplete(long id) {
        if (id >= 0) {
            ContentValues extras = new ContentValues();
            extras.put("isComplete", (Integer) 1);
            this.context.getContentResolver().update(PedometerContentProvider.sessionNoNotifyUri, extras, "_ID=" + id, null);
        }
    }

    /**
     * Rows with userId -1 are sessions without an owner; they are all handed to the configured
     * user and observers are notified.
     */
    public final synchronized void assignUserToOrphanSessions() {
        ContentValues session = new ContentValues();
        session.put("userId", PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get());
        this.context.getContentResolver().update(PedometerContentProvider.sessionUri, session, "userId=-1", null);
        notifySessionsChanged();
    }

    /**
     * Null-safe close used by most readers here, since query may return null.
     */
    private static synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Counts ownerless sessions by stepping through the cursor: each successful move adds one, so
     * three rows give 3 and an empty result gives 0. -1 means the query returned no cursor at all.
     */
    public final synchronized int countOrphanSessions() {
        Cursor cursor;
        cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, new String[]{"userId"}, "userId=-1", null, null);
        if (cursor != null) {
            try {
                int count = 0;
                boolean hasentry = cursor.moveToFirst();
                while (hasentry) {
                    hasentry = cursor.moveToNext();
                    count++;
                }
                return count;
            } finally {
                closeCursor(cursor);
            }
        }
        return -1;
    }

    /**
     * Passing "sessionSumAll" as the selection argument makes the provider return one aggregate
     * row over all sessions. No data yields null; the aggregate columns are copied into StepTotals
     * by the pairings below.
     */
    public final synchronized StepTotals getTotalSummary() {
        StepTotals stepTotals;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, null, new String[]{"sessionSumAll"}, null);
        if (cursor == null || !cursor.moveToFirst()) {
            stepTotals = null;
        } else {
            stepTotals = new StepTotals();
            stepTotals.setSteps(cursor.getInt(cursor.getColumnIndex("sumSteps")));
            stepTotals.setFrequency(cursor.getInt(cursor.getColumnIndex("sessionCount")));
            stepTotals.setEndTime(cursor.getLong(cursor.getColumnIndex("sumRuntime")));
            stepTotals.setStartTime(cursor.getLong(cursor.getColumnIndex("sumDistance")));
            closeCursor(cursor);
        }
        return stepTotals;
    }

    /**
     * Sums the steps of the day containing timeInMillis through the provider's per-day aggregate,
     * returning 0 when no row comes back.
     */
    public final synchronized int getDailySteps(long timeInMillis) {
        ((GregorianCalendar) Calendar.getInstance()).setTimeInMillis(timeInMillis);
        Date searchDate = new Date(timeInMillis);
        // The day is compared as quoted two-digit text such as '05', while month and year are
        // numeric literals, so the leading zero of "MM" in 05 still equals 5.
        String whereclause = "day='" + this.dayFormat.format(searchDate) + "' and month=" + this.monthFormat.format(searchDate) + " and year=" + this.yearFormat.format(searchDate);
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, whereclause, new String[]{"sessionSumPerDay"}, null);
        try {
            return (cursor == null || !cursor.moveToFirst()) ? 0 : cursor.getInt(cursor.getColumnIndex("sumSteps"));
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Sums the steps of the week containing timeInMillis, restricted to that month and year, or 0
     * without data.
     */
    public final synchronized int getWeeklySteps(long timeInMillis) {
        Calendar week = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        week.setTimeInMillis(timeInMillis);
        Date searchDate = new Date(timeInMillis);
        // The week is numbered as the provider's strftime('%W') numbers it (UTC, Monday-first, 00
        // before the year's first Monday), and it must also match the month and year.
        String whereclause = "week='" + String.format("%02d", (week.get(Calendar.DAY_OF_YEAR) + 6 - (week.get(Calendar.DAY_OF_WEEK) + 5) % 7) / 7) + "' and month=" + this.monthFormat.format(searchDate) + " and year=" + this.yearFormat.format(searchDate);
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, whereclause, new String[]{"sessionSumPerWeek"}, null);
        try {
            return (cursor == null || !cursor.moveToFirst()) ? 0 : cursor.getInt(cursor.getColumnIndex("sumSteps"));
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Sums the steps of the month and year containing timeInMillis through the per-month
     * aggregate, or 0 without data.
     */
    public final synchronized int getMonthlySteps(long timeInMillis) {
        ((GregorianCalendar) Calendar.getInstance()).setTimeInMillis(timeInMillis);
        Date searchdate = new Date(timeInMillis);
        String whereclause = "month=" + this.monthFormat.format(searchdate) + " and year=" + this.yearFormat.format(searchdate);
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, null, whereclause, new String[]{"sessionSumPerMonth"}, null);
        try {
            return (cursor == null || !cursor.moveToFirst()) ? 0 : cursor.getInt(cursor.getColumnIndex("sumSteps"));
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Records that a local session now exists online under the given server id and server
     * timestamp. Cheering counts are written only when a summary is given; a negative server id
     * writes nothing.
     */
    public final synchronized void updateCheeringSummary(long serverSessionId, long serverUpdatedAt, long internalSessionId, CheeringSummary sum) {
        if (serverSessionId >= 0) {
            ContentValues extras = new ContentValues();
            extras.put("isOnline", (Integer) 1);
            extras.put("serverSessionId", Long.valueOf(serverSessionId));
            if (sum != null) {
                extras.put("numberOfFriendsCheered", sum.getNoOfFriends());
                extras.put("numberOfCheeringsReceived", sum.getNoOfCheerings());
            }
            extras.put("serverUpdatedAt", Long.valueOf(serverUpdatedAt));
            this.context.getContentResolver().update(PedometerContentProvider.sessionUri, extras, "_ID=" + internalSessionId, null);
        }
    }

    /**
     * Sets one shared flag on the session: 1 selects the first network column, 2 the second and 3
     * the third; any other value puts nothing into the update values.
     */
    public final synchronized void markSharedOnNetwork(int network, long internalSessionId) {
        if (internalSessionId >= 0) {
            ContentValues extras = new ContentValues();
            switch (network) {
                case 1:
                    extras.put("isSharedOnFb", (Integer) 1);
                    break;
                case 2:
                    extras.put("isSharedOnTwitter", (Integer) 1);
                    break;
                case 3:
                    extras.put("isSharedOnGPlus", (Integer) 1);
                    break;
            }
            this.context.getContentResolver().update(PedometerContentProvider.sessionUri, extras, "_ID=" + internalSessionId, null);
        }
    }

    /**
     * Removes one cached entry by key; sqlEscapeString quotes the key so it is compared as a
     * string literal. A null or empty key does nothing.
     */
    public final synchronized void deleteCacheEntry(String cacheKey) {
        if (!(cacheKey == null || cacheKey.length() == 0)) {
            this.context.getContentResolver().delete(PedometerContentProvider.brandableElementUri, "key=" + DatabaseUtils.sqlEscapeString(cacheKey), null);
        }
    }

    /**
     * Upserts each card into the cached-element table keyed by the card's name: the row with that
     * key is updated, and a new row is inserted only when no row matched. A null or empty list
     * does nothing.
     */
    public final synchronized void saveCacheEntries(List<CardData> resultList) {
        if (resultList != null) {
            if (!resultList.isEmpty()) {
                for (CardData cet : resultList) {
                    ContentValues extras = new ContentValues();
                    if (cet != null) {
                        extras.put("actionUrl", cet.getLabel());
                        extras.put("imageUrl", cet.getDescription());
                        extras.put("imageLocalPath", cet.getUrl());
                        extras.put("key", cet.getName());
                        extras.put("text", cet.getImageUrl());
                        extras.put("version", cet.getPosition());
                        // A null timestamp is stored as -1.
                        extras.put("validTo", Long.valueOf(cet.getTimestamp() == null ? -1 : cet.getTimestamp().longValue()));
                    }
                    if (this.context.getContentResolver().update(PedometerContentProvider.brandableElementUri, extras, "key=" + DatabaseUtils.sqlEscapeString(String.valueOf(cet.getName())), null) <= 0) {
                        this.context.getContentResolver().insert(PedometerContentProvider.brandableElementUri, extras);
                    }
                }
            }
        }
    }

    /**
     * Reads every cached element back into CardData objects in cursor order; the result is never
     * null and is empty when the query returns no cursor or no rows.
     */
    public final synchronized List<CardData> loadCacheEntries() {
        List<CardData> result;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.brandableElementUri, null, null, null, null);
        try {
            result = new LinkedList<>();
            if (cursor != null) {
                for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor.moveToNext()) {
                    CardData cardData = null;
                    if (cursor != null) {
                        cardData = new CardData();
                        cardData.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("actionUrl")));
                        cardData.setName(cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")));
                        cardData.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("imageLocalPath")));
                        cardData.setCardName(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                        cardData.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("text")));
                        cardData.setTimestamp(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("validTo"))));
                        cardData.setPosition(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("version"))));
                    }
                    result.add(cardData);
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Stores weather and temperature on a session asynchronously on the no-notify URI; only ids
     * above 0 are accepted, so 0 is skipped here although other methods accept it.
     */
    public final synchronized void updateWeather(int internalSessionId, int conditionId, float temperature) {
        if (internalSessionId > 0) {
            ContentValues session = new ContentValues();
            session.put("temperature", Float.valueOf(temperature));
            session.put("weatherId", Integer.valueOf(conditionId));
            this.queryHandler.startUpdate(1, session, PedometerContentProvider.sessionNoNotifyUri, session, "_ID=" + internalSessionId, null);
        }
    }

    /**
     * Upserts the zone statistics row of one local session: each zone's lower bound goes into
     * levelN with its distance and duration beside it, the below-level zone contributing only
     * distance and duration. Null stats or a total duration below 1 are not saved.
     */
    public final synchronized void saveZoneStats(StepFrequencyZoneStatistics stats, int sessionId) {
        if (!(stats == null || stats.getDuration() < 1)) {
            ContentValues session = new ContentValues();
            session.put("sessionId", Integer.valueOf(sessionId));
            session.put("belowLevel1distance", stats.getBelowZone().getDistance());
            session.put("belowLevel1duration", stats.getBelowZone().getDuration());
            session.put("level1", stats.getZone1().getMin());
            session.put("level1distance", stats.getZone1().getDistance());
            session.put("level1duration", stats.getZone1().getDuration());
            session.put("level2", stats.getZone2().getMin());
            session.put("level2distance", stats.getZone2().getDistance());
            session.put("level2duration", stats.getZone2().getDuration());
            session.put("level3", stats.getZone3().getMin());
            session.put("level3distance", stats.getZone3().getDistance());
            session.put("level3duration", stats.getZone3().getDuration());
            session.put("level4", stats.getZone4().getMin());
            session.put("level4distance", stats.getZone4().getDistance());
            session.put("level4duration", stats.getZone4().getDuration());
            session.put("level5", stats.getZone5().getMin());
            session.put("level5distance", stats.getZone5().getDistance());
            session.put("level5duration", stats.getZone5().getDuration());
            if (this.context.getContentResolver().update(PedometerContentProvider.sfZonesTableUri, session, "sessionId=" + sessionId, null) <= 0) {
                this.context.getContentResolver().insert(PedometerContentProvider.sfZonesTableUri, session);
            }
        }
    }

    /**
     * Upserts a user's five zone thresholds, the StepCounts fields filling level1 to level5 in the
     * order written below. The userId column is added only for the insert, since the update
     * already matches on it.
     */
    public final synchronized void saveStepLevels(StepCounts stepLevels, long userid) {
        ContentValues session = new ContentValues();
        session.put("level1", Integer.valueOf(stepLevels.steps));
        session.put("level2", Integer.valueOf(stepLevels.duration));
        session.put("level3", Integer.valueOf(stepLevels.distance));
        session.put("level4", Integer.valueOf(stepLevels.calories));
        session.put("level5", Integer.valueOf(stepLevels.heartRate));
        if (this.context.getContentResolver().update(PedometerContentProvider.sfZoneSettingsUri, session, "userId=" + userid, null) <= 0) {
            session.put("userId", Long.valueOf(userid));
            this.context.getContentResolver().insert(PedometerContentProvider.sfZoneSettingsUri, session);
        }
    }

    /**
     * Rebuilds zone statistics from the stored thresholds: zone 1 starts at 1, each zone ends one
     * below the next zone's threshold and zone 5 ends at 240. With level2 = 100 and level3 = 120,
     * zone 1 spans 1 to 99 and zone 2 100 to 119. An id of 0 or below, or no stored row, gives
     * null.
     */
    public final synchronized StepFrequencyZoneStatistics getZoneStats(long internalSessionId) {
        StepFrequencyZoneStatistics stepFrequencyZoneStatistics;
        if (internalSessionId <= 0) {
            stepFrequencyZoneStatistics = null;
        } else {
            Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sfZonesTableUri, null, "sessionId=" + internalSessionId, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                stepFrequencyZoneStatistics = null;
            } else {
                StepFrequencyZoneStatistics stats = new StepFrequencyZoneStatistics();
                // The zone objects come from the new statistics object and are filled in place.
                Zone belowLevel1 = stats.getBelowZone();
                belowLevel1.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("belowLevel1distance")));
                belowLevel1.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("belowLevel1duration")));
                Zone one = stats.getZone1();
                one.setMin(1.0f);
                one.setMax(((float) cursor.getInt(cursor.getColumnIndexOrThrow("level2"))) - 1.0f);
                one.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("level1distance")));
                one.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("level1duration")));
                Zone two = stats.getZone2();
                two.setMin((float) cursor.getInt(cursor.getColumnIndexOrThrow("level2")));
                two.setMax(((float) cursor.getInt(cursor.getColumnIndexOrThrow("level3"))) - 1.0f);
                two.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("level2distance")));
                two.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("level2duration")));
                Zone three = stats.getZone3();
                three.setMin((float) cursor.getInt(cursor.getColumnIndexOrThrow("level3")));
                three.setMax(((float) cursor.getInt(cursor.getColumnIndexOrThrow("level4"))) - 1.0f);
                three.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("level3distance")));
                three.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("level3duration")));
                Zone four = stats.getZone4();
                four.setMin((float) cursor.getInt(cursor.getColumnIndexOrThrow("level4")));
                four.setMax(((float) cursor.getInt(cursor.getColumnIndexOrThrow("level5"))) - 1.0f);
                four.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("level4distance")));
                four.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("level4duration")));
                Zone five = stats.getZone5();
                five.setMin((float) cursor.getInt(cursor.getColumnIndexOrThrow("level5")));
                five.setMax(240.0f);
                five.setDistance(cursor.getInt(cursor.getColumnIndexOrThrow("level5distance")));
                five.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("level5duration")));
                stepFrequencyZoneStatistics = stats;
            }
        }
        return stepFrequencyZoneStatistics;
    }

    /**
     * Reads the zone thresholds stored for one user and converts them through
     * ContentValuesAndCursorHelper.cursorToLevels; the cursor is closed even if the conversion
     * throws.
     */
    public final synchronized StepCounts getStepLevels(long userId) {
        StepCounts stepCounts;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sfZoneSettingsUri, null, "userId=" + userId, null, null);
        try {
            stepCounts = ContentValuesAndCursorHelper.cursorToLevels(cursor);
        } finally {
            closeCursor(cursor);
        }
        return stepCounts;
    }

    /**
     * Lists server id and last server update time for each online session whose start time lies
     * between the bounds, both ends included. No matching rows gives null rather than an empty
     * Vector.
     */
    public final synchronized Vector<RunSessionSyncRequestItem> getSessionsToSync(long startTime, long endTime) {
        Vector<RunSessionSyncRequestItem> result;
        Cursor cursor = this.context.getContentResolver().query(PedometerContentProvider.sessionUri, new String[]{"serverUpdatedAt", "serverSessionId"}, "isOnline = 1 and startTime between " + startTime + " and " + endTime, null, null);
        if (cursor == null) {
            result = null;
        } else if (!cursor.moveToFirst()) {
            result = null;
        } else {
            result = new Vector<>();
            boolean hasNext = true;
            while (hasNext) {
                RunSessionSyncRequestItem request = new RunSessionSyncRequestItem();
                // A row whose columns cannot be read is logged and skipped; moving on in finally
                // keeps the loop advancing either way.
                try {
                    request.setId(cursor.getInt(cursor.getColumnIndexOrThrow("serverSessionId")));
                    request.setLastUpdatedAt(cursor.getLong(cursor.getColumnIndexOrThrow("serverUpdatedAt")));
                    result.add(request);
                } catch (IllegalArgumentException e) {
                    AppLogger.error("ContentProviderDataMgr", "getSyncSessionsHelper::getRequest, IllegalArgumentEx", e);
                } finally {
                    hasNext = cursor.moveToNext();
                }
            }
            closeCursor(cursor);
        }
        return result;
    }
}

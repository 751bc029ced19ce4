/*
 * Converts between content-provider rows and the app's data objects. Cursor rows become StepData
 * lists or a StepCounts of five level columns, and a server RunSessionDetails becomes one
 * ContentValues row for session storage. Readers return null for a null cursor, and the level
 * reader also returns null for an empty cursor or missing columns. The session mapper always
 * writes the ids, the times, month, year and the status flags, and adds optional groups only when
 * the server sent them.
 */
package com.dradatro.android.pedometer.provider;

import android.content.ContentValues;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.part.Zone;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionDetails;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.statistics.StepCounts;
import com.dradatro.android.pedometer.util.Base64Utils;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensordata.StepData;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public final class ContentValuesAndCursorHelper {
    /**
     * Reads the row the cursor currently points at. A missing column makes getColumnIndexOrThrow
     * throw, and the entry becomes null instead of partly filled.
     */
    private static StepData cursorToEntry(Cursor cursor) {
        StepData stepData = null;
        if (cursor != null) {
            stepData = new StepData();
            try {
                stepData.setStepCount(cursor.getInt(cursor.getColumnIndexOrThrow("stepCount")));
                stepData.setStepFrequency(cursor.getShort(cursor.getColumnIndexOrThrow("stepFrequency")));
                stepData.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                // Distance is read as an int and then widened to float, so any fraction stored in
                // the column is lost.
                stepData.setDistance((float) cursor.getInt(cursor.getColumnIndexOrThrow("distance")));
                stepData.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
            } catch (IllegalArgumentException e) {
                stepData = null;
            }
        }
        return stepData;
    }

    /**
     * Walks every row from the first. A row with a missing column adds a null element rather than
     * being skipped, an empty cursor gives an empty list, and a null cursor gives null.
     */
    public static List<StepData> cursorToEntryList(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<StepData> stepDataList = new Vector();
        for (boolean moveToFirst = cursor.moveToFirst(); moveToFirst; moveToFirst = cursor.moveToNext()) {
            stepDataList.add(cursorToEntry(cursor));
        }
        return stepDataList;
    }

    /**
     * Maps a server session to column values. Heart-rate, step-rate, additional-info and cheering
     * columns appear only when their part is non-null, so an update with these values leaves such
     * columns untouched when the part is absent.
     */
    public static ContentValues toContentValues(RunSessionDetails runSessionDetails) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("calories", runSessionDetails.getCalories());
        contentValues.put("distance", runSessionDetails.getDistance());
        contentValues.put("runtime", runSessionDetails.getDuration());
        contentValues.put("elevationGain", runSessionDetails.getElevationGain());
        contentValues.put("elevationLoss", runSessionDetails.getElevationLoss());
        contentValues.put("elevationGainGps", runSessionDetails.getGpsElevationGain());
        contentValues.put("elevationLossGps", runSessionDetails.getGpsElevationLoss());
        contentValues.put("endTime", runSessionDetails.getEndTime());
        contentValues.put("pauseInMillis", runSessionDetails.getPause());
        if (runSessionDetails.getHeartRateData() != null) {
            contentValues.put("avgPulse", runSessionDetails.getHeartRateData().getAvg());
            contentValues.put("maxPulse", runSessionDetails.getHeartRateData().getMax());
        }
        if (runSessionDetails.getStepRateData() != null) {
            contentValues.put("stepTraceVersion", runSessionDetails.getStepRateData().getVersion());
            // Becomes the isStepAvailable flag; it turns 1 only after the trace has been decoded
            // and stored.
            int i = 0;
            // The trace is stored only when the count is positive and a trace string exists; a
            // count of 0 or null skips decoding and the flag stays 0.
            if (!(runSessionDetails.getStepRateData().getCount() == null || runSessionDetails.getStepRateData().getCount().intValue() <= 0 || runSessionDetails.getStepRateData().getTrace() == null)) {
                try {
                    byte[] bytes = runSessionDetails.getStepRateData().getTrace().getBytes();
                    // An empty trace string is stored as an empty blob without decoding; otherwise
                    // the Base64 text is decoded into raw bytes.
                    if (bytes == null || bytes.length == 0) {
                        bytes = new byte[0];
                    } else {
                        bytes = Base64Utils.decode(bytes);
                    }
                    contentValues.put("stepTrace", bytes);
                    contentValues.put("stepTraceCount", runSessionDetails.getStepRateData().getCount());
                    contentValues.put("avgStepFrequency", runSessionDetails.getStepRateData().getAvg());
                    contentValues.put("maxStepFrequency", runSessionDetails.getStepRateData().getMax());
                    i = 1;
                } catch (IOException e) {
                    AppLogger.error("dradatro.pedometer", "ContentvaluesAndCurosrHelper::addSession, runsessionDetailResponse, stepTrace b64Decode", e);
                }
            }
            List<Zone> zones = runSessionDetails.getStepRateData().getZones();
            // The zone statistic counts as available only with at least five zones, so four zones
            // or a null list store 0.
            int i2 = (zones == null || zones.size() < 5) ? 0 : 1;
            contentValues.put("isSfZoneStatAvailable", Integer.valueOf(i2));
            contentValues.put("isStepAvailable", Integer.valueOf(i));
        }
        AdditionalInfoRequest additionalInfoData = runSessionDetails.getAdditionalInfoData();
        if (additionalInfoData != null) {
            // Each missing id is stored as 0 rather than left out, so the column always gets a
            // value when additional info exists.
            Integer feelingId = additionalInfoData.getFeelingId();
            String feelingKey = "feelingId";
            if (feelingId == null) {
                feelingId = Integer.valueOf(0);
            }
            contentValues.put(feelingKey, feelingId);
            Integer surfaceId = additionalInfoData.getSurfaceId();
            String key = "surfaceId";
            if (surfaceId == null) {
                surfaceId = Integer.valueOf(0);
            }
            contentValues.put(key, surfaceId);
            Integer weatherId = additionalInfoData.getWeatherId();
            key = "weatherId";
            if (weatherId == null) {
                weatherId = Integer.valueOf(0);
            }
            contentValues.put(key, weatherId);
            Float temperature = additionalInfoData.getTemperature();
            key = "temperature";
            // -300 is stored when no valid temperature is known
            if (temperature == null || temperature.isNaN()) {
                temperature = Float.valueOf(-300.0f);
            }
            contentValues.put(key, temperature);
            // This call's result is discarded; the next line stores the notes, which may be null.
            additionalInfoData.getNotes();
            contentValues.put("note", additionalInfoData.getNotes());
        }
        contentValues.put("serverSessionId", runSessionDetails.getId());
        contentValues.put("sportType", runSessionDetails.getSportTypeId());
        contentValues.put("startTime", runSessionDetails.getStartTime());
        // Calendar uses the device's default time zone, so month and year follow local time: a
        // start at 23:30 UTC on 31 December, in a UTC+1 zone, is stored as month 1 of the next
        // year.
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(runSessionDetails.getStartTime());
        // 2 is Calendar.MONTH (zero-based), 1 is Calendar.YEAR
        contentValues.put("month", Integer.valueOf(instance.get(2) + 1));
        contentValues.put("year", Integer.valueOf(instance.get(1)));
        contentValues.put("serverUpdatedAt", runSessionDetails.getUpdatedAt());
        contentValues.put("isOnline", Integer.valueOf(1));
        contentValues.put("isComplete", Integer.valueOf(1));
        // The owner is taken from the current user settings, not from the server session.
        contentValues.put("userId", PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get());
        Boolean liveTrackingEnabled = runSessionDetails.getLiveTrackingEnabled();
        String key = "isLiveTracking";
        if (liveTrackingEnabled == null) {
            liveTrackingEnabled = Boolean.valueOf(false);
        }
        contentValues.put(key, liveTrackingEnabled);
        if (runSessionDetails.getCheeringSummary() != null) {
            contentValues.put("numberOfCheeringsReceived", runSessionDetails.getCheeringSummary().getNoOfCheerings());
            contentValues.put("numberOfFriendsCheered", runSessionDetails.getCheeringSummary().getNoOfFriends());
        }
        return contentValues;
    }

    /**
     * Reads only the first row. A null or empty cursor, or any exception while reading the five
     * level columns, gives null.
     */
    public static StepCounts cursorToLevels(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        StepCounts stepCounts;
        try {
            stepCounts = new StepCounts(cursor.getInt(cursor.getColumnIndexOrThrow("level1")), cursor.getInt(cursor.getColumnIndexOrThrow("level2")), cursor.getInt(cursor.getColumnIndexOrThrow("level3")), cursor.getInt(cursor.getColumnIndexOrThrow("level4")), cursor.getInt(cursor.getColumnIndexOrThrow("level5")));
        } catch (Exception e) {
            stepCounts = null;
        }
        return stepCounts;
    }
}

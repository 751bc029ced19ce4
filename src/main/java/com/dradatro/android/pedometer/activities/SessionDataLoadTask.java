/*
 * Loads a session's step trace and step-frequency zone statistics off the UI thread and hands them
 * to the session detail screen. onPreExecute tells the activity that loading starts,
 * doInBackground fills a two-slot array, and onPostExecute resets the session and copies in
 * whatever was loaded. Exceptions at each stage are logged, not rethrown, so a failed query only
 * leaves a slot null and onSessionDataLoaded is still called.
 */
package com.dradatro.android.pedometer.activities;

import android.os.AsyncTask;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.statistics.StepFrequencyZoneStatistics;
import com.dradatro.android.pedometer.stepfrequency.StepFrequencyZonesFragment;

import java.util.List;

final class SessionDataLoadTask extends AsyncTask<Object, Object, Object[]>
{
    final SessionDetailActivity activity;

    SessionDataLoadTask(SessionDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object[] doInBackground(Object... params)
    {
        return loadSessionData();
    }

    @Override
    protected final void onPostExecute(Object[] result)
    {
        Object[] resArray = result;

        try
        {
            // Null slots, left by a skipped trace query or a query that threw, are not copied, so
            // the session keeps whatever reset left there.
            activity.session.reset();
            if (resArray[0] != null)
                activity.session.stepTrace.addAll((List) resArray[0]);

            if (resArray[1] != null)
                activity.session.setSfStatistics((StepFrequencyZoneStatistics) resArray[1]);
        }
        catch (Exception e)
        {
            AppLogger.error("stepapp.pedometer", "Unexpected Exception", e);
        }
        finally
        {
            // This sits in finally, so the activity is notified on every path, even when copying
            // the data threw.
            activity.onSessionDataLoaded();
            // Only the zones page is refreshed; the other pages show no loaded data.
            Object page = activity.pagerAdapter.getCachedFragment(activity.pagerAdapter.getCurrentPosition());
            if (page instanceof StepFrequencyZonesFragment)
                ((StepFrequencyZonesFragment) page).refresh();
        }
    }

    protected final void onPreExecute()
    {
        try
        {
            activity.onSessionDataLoading();
            super.onPreExecute();
        }
        catch (Exception e)
        {
            AppLogger.error("stepapp.pedometer", "Unexpected Exception", e);
        }
    }

    // Index 0: step trace (only loaded when the session has one), index 1: zone statistics
    private Object[] loadSessionData()
    {
        Object elements[];
        elements = new Object[2];
        try
        {
            // A session whose step trace count is zero skips the steps query and keeps slot 0
            // null. If the steps query throws, the zone query never runs either, and slot 1 stays
            // null.
            if (activity.session.stepTraceCount.get().intValue() > 0)
                elements[0] = SessionContentManager.getInstance(activity.getApplicationContext()).getSessionSteps(activity.session.Id.get().longValue());

            elements[1] = SessionContentManager.getInstance(activity.getApplicationContext()).getZoneStats(activity.session.Id.get().longValue());

        }
        catch (Exception e)
        {
            AppLogger.error("stepapp.pedometer", "Unexpected Exception", e);
        }
        return elements;
    }
}

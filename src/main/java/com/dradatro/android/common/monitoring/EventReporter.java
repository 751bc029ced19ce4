/*
 * Static monitoring helpers. Enter and leave pass an action name to the subscription info on the
 * activity's UI thread, so pushes and pops happen on one thread in posting order, and reportEvent
 * sends a named event to RumTracer.
 */
package com.dradatro.android.common.monitoring;

import android.app.Activity;

import com.mobile.monitoring.agent.core.internal.RumTracer;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.logging.AppLogger;

public abstract class EventReporter
{
    public static void enterActionOnUiThread(String name, Activity activity)
    {
        // runOnUiThread runs the task at once when the caller is already on the UI thread and
        // queues it otherwise.
        activity.runOnUiThread(new EnterActionTask(name));
    }
    
    public static void leaveActionOnUiThread(String name, Activity activity)
    {
        activity.runOnUiThread(new LeaveActionTask(name));
    }
    
    public static void reportEvent(String name)
    {
        // Skipped unless the subscription info is a CompuwareTracker and monitoring is on.
        if(ApplicationStatus.getInstance().getProjectConfiguration().getSubscriptionInfo() instanceof CompuwareTracker
                && CompuwareTracker.isEnabled())
        {
            AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Compuware: reportEvent " + name);
            RumTracer.checkTag(name);
        }
    }
    
}

/*
 * Runnable that, when run, closes an action by passing its name to setUserAgent on the configured
 * subscription info.
 */
package com.dradatro.android.common.monitoring;

import com.dradatro.android.common.ApplicationStatus;

final class LeaveActionTask implements Runnable
{
    private final String action;
    
    LeaveActionTask(String action)
    {
        this.action = action;
    }
    
    public final void run()
    {
        ApplicationStatus.getInstance().getProjectConfiguration().getSubscriptionInfo().setUserAgent(action);
    }
}

/*
 * Runnable that, when run, opens an action by passing its name to setSessionToken on the
 * configured subscription info.
 */
package com.dradatro.android.common.monitoring;

import com.dradatro.android.common.ApplicationStatus;

final class EnterActionTask implements Runnable
{
    private final String action;
    
    EnterActionTask(String action)
    {
        this.action = action;
    }
    
    public final void run()
    {
        ApplicationStatus.getInstance().getProjectConfiguration().getSubscriptionInfo().setSessionToken(action);
    }
}

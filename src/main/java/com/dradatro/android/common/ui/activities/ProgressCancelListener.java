/*
 * Cancel listener of the loading dialog on the friends screen.
 */
package com.dradatro.android.common.ui.activities;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog marks the screen cancelled, so a late result is not shown.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
    private final FacebookFriendsActivity activity;

    ProgressCancelListener(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Only marks the screen; the running fetch thread is not stopped.
        FacebookFriendsActivity.markCancelled(activity);
    }
}

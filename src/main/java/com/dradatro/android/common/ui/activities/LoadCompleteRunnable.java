/*
 * Runs when loading ends and checks whether a friend list arrived.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.Toast;

import com.dradatro.android.pedometer.lite.R;

/**
 * Without a friend list (Facebook not reachable) the screen says so and closes.
 */
final class LoadCompleteRunnable implements Runnable
{
    private final FacebookFriendsActivity activity;

    LoadCompleteRunnable(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A list, even an empty one, keeps the screen open; only null closes it.
        if (activity.friends == null)
        {
            Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}

/*
 * Shows a short toast saying the user is not logged in, using the session detail activity as
 * context, each time it runs.
 */
package com.dradatro.android.pedometer.activities;

import android.widget.Toast;

import com.dradatro.android.pedometer.lite.R;

final class NotLoggedInToastRunnable implements Runnable
{
    final SessionDetailActivity activity;

    NotLoggedInToastRunnable(SessionDetailActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        Toast.makeText(activity, R.string.user_not_logged_in, 0).show();
    }
}

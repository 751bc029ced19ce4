/*
 * Reacts to the outcome of the invite dialog on the friends screen. Completion hands over to
 * onSharingDone, both error kinds show a network message and keep the screen open, and cancel does
 * nothing, so the user can change the selection.
 */
package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.dradatro.android.pedometer.lite.R;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;

/**
 * Sent invites complete the screen; a failure is reported and the selection stays.
 */
final class InviteDialogListener implements DialogListener
{
    private final FacebookFriendsActivity activity;

    InviteDialogListener(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values)
    {
        // The bundle is not read; every completion is treated as done.
        FacebookFriendsActivity.onSharingDone(activity);
    }

    @Override
    public void onFacebookError(FacebookError e)
    {
        failed();
    }

    @Override
    public void onError(DialogError e)
    {
        failed();
    }

    /**
     * Empty: the screen and its selection stay as they were.
     */
    @Override
    public void onCancel()
    {
    }

    private void failed()
    {
        // Both error kinds show the same text; the exception is not shown.
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show();
    }
}

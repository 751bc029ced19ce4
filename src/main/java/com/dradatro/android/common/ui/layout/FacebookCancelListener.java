/*
 * Forwards a dialog's cancel, such as one from the back key, to a Facebook DialogListener's
 * onCancel. The DialogInterface passed in is not used.
 */
package com.dradatro.android.common.ui.layout;

import android.content.DialogInterface;

import com.facebook.android.Facebook;

final class FacebookCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    private final Facebook.DialogListener listener;

    FacebookCancelListener(Facebook.DialogListener dialoglistener)
    {
        listener = dialoglistener;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        listener.onCancel();
    }
}

/*
 * Primary action for the Facebook prompt. It dismisses the message dialog first, then starts a
 * login through the FacebookManager singleton with the stored activity, and the result goes to the
 * stored listener.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;

import com.facebook.android.Facebook;
import com.dradatro.android.common.facebook.FacebookManager;

final class FacebookLoginClickListener
    implements PrimaryActionListener
{

    private final Activity activity;
    private final Facebook.DialogListener listener;

    FacebookLoginClickListener(Activity activity1, Facebook.DialogListener dialoglistener)
    {
        activity = activity1;
        listener = dialoglistener;
    }

    @Override
    public final void onClicked(MessageDialog messagedialog)
    {
        messagedialog.dismiss();
        FacebookManager.getInstance().login(activity, listener);
    }
}

/*
 * Holds one dialog built from strings and listeners. createDialog, also reached through show,
 * builds a ContentDialog; getDialog exposes it, and showDialog and dismiss act on it. activity and
 * contentView are package-visible so that ContentDialog can inflate from the activity and store
 * its view here.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.dradatro.android.common.util.StringUtils;

public final class MessageDialog
{

    Activity activity;
    View contentView;
    private BaseDialog dialog;

    public MessageDialog(Activity activity1)
    {
        activity = activity1;
    }

    public final void createDialog(String s, String s1, String s2, String s3, PrimaryActionListener primaryactionlistener, SecondaryActionListener secondaryactionlistener)
    {

        // Returns without building when the title is empty, or when the positive and negative
        // texts are both empty. The dialog field then keeps its previous value, which is null on a
        // first call.
        if (StringUtils.isNullOrEmpty(s))
            return;
        if (StringUtils.isNullOrEmpty(s2) && StringUtils.isNullOrEmpty(s3) && StringUtils.isNullOrEmpty(null))
            return;
        dialog = new ContentDialog(this, activity, s, s1, s2, s3, primaryactionlistener, secondaryactionlistener);
        return;
    }

    public final Dialog getDialog()
    {
        return dialog;
    }

    /**
     * A missing view is skipped, and empty or null text hides the button (GONE). Otherwise the
     * view must be a Button, which gets the text and the listener.
     */
    static void setupButton(View view, int i, String s, android.view.View.OnClickListener onclicklistener)
    {
        View view1;

        view1 = view.findViewById(i);
        if (view1 == null) return;
        if (StringUtils.isNullOrEmpty(s))
        {
            view1.setVisibility(8);
        } else
        {
            ((Button)view1).setText(s);
            view1.setOnClickListener(onclicklistener);
        }
    }

    /**
     * Only builds the dialog. Showing it needs showDialog, or show on the result of getDialog.
     */
    public final void show(String s, String s1, String s2, String s3, PrimaryActionListener primaryactionlistener, SecondaryActionListener secondaryactionlistener)
    {
        createDialog(s, s1, s2, s3, primaryactionlistener, secondaryactionlistener);
    }

    /**
     * Both dismiss and showDialog require a dialog built by an earlier createDialog call.
     */
    public final void dismiss()
    {
        dialog.dismiss();
    }

    public final void showDialog()
    {
        dialog.show();
    }
}

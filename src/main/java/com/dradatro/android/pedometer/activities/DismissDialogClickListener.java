/*
 * Dismisses the dialog whose button was pressed, whatever button index arrives; the About dialog's
 * OK button uses it.
 */
package com.dradatro.android.pedometer.activities;

import android.content.DialogInterface;

final class DismissDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AboutClickListener owner;

    DismissDialogClickListener(AboutClickListener aboutclicklistener)
    {
        super();
        owner = aboutclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}

/*
 * A primary action that only dismisses the MessageDialog it is given.
 */
package com.dradatro.android.common.ui.layout;

final class DismissClickListener
    implements PrimaryActionListener
{

    @Override
    public final void onClicked(MessageDialog messagedialog)
    {
        messagedialog.dismiss();
    }
}

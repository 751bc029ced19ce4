/*
 * Callback for a message dialog's positive button. It receives the owning MessageDialog.
 */
package com.dradatro.android.common.ui.layout;

public interface PrimaryActionListener
{

    public abstract void onClicked(MessageDialog messagedialog);
}

/*
 * Callback for a message dialog's negative button. It receives the owning MessageDialog.
 */
package com.dradatro.android.common.ui.layout;

public interface SecondaryActionListener
{

    public abstract void onClicked(MessageDialog messagedialog);
}

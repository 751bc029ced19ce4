/*
 * Routes clicks from a message dialog's buttons, by view ID, to the listener for that button, and
 * passes the owning MessageDialog so the callback can act on it, for example by dismissing it. One
 * instance serves all three buttons, and a null listener means its button's click does nothing.
 */
package com.dradatro.android.common.ui.layout;

import android.view.View;

import com.dradatro.android.common.ResourceIds;

final class ButtonClickListener
    implements android.view.View.OnClickListener
{
    final MessageDialog owner;
    private final PrimaryActionListener primaryListener;
    private final SecondaryActionListener secondaryListener;
    private final TertiaryAction tertiaryListener;

    ButtonClickListener(MessageDialog messagedialog, PrimaryActionListener primaryactionlistener, SecondaryActionListener secondaryactionlistener, TertiaryAction tertiaryaction)
    {
        owner = messagedialog;
        primaryListener = primaryactionlistener;
        secondaryListener = secondaryactionlistener;
        tertiaryListener = tertiaryaction;
    }

    @Override
    public final void onClick(View view)
    {
        // The positive button goes to the primary listener. There is no return here, but the else
        // branch keeps the other checks from running.
        if (view.getId() == ResourceIds.positiveButton)
        {
            if (primaryListener != null)
            {
                primaryListener.onClicked(owner);
            }
        } else
        {
            if (view.getId() == ResourceIds.negativeButton)
            {
                if (secondaryListener != null)
                {
                    secondaryListener.onClicked(owner);
                    return;
                }
            } else
            {
                if (view.getId() == ResourceIds.neutralButton && tertiaryListener != null)
                {
                    // the neutral action defines no callback
                    return;
                }
            }
        }
    }
}

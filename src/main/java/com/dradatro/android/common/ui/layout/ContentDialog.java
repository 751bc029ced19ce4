/*
 * Builds the view of a MessageDialog. It inflates the message layout, fills in the title and
 * message text, sets or hides the icon, and wires each button through MessageDialog.setupButton to
 * one shared ButtonClickListener. The finished view is stored on the owning MessageDialog as well
 * as returned, so both refer to the same view.
 */
package com.dradatro.android.common.ui.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;

final class ContentDialog extends BaseDialog
{

    final MessageDialog owner;
    private final String title;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final String neutralText;
    private final int iconRes;
    private final PrimaryActionListener positiveListener;
    private final SecondaryActionListener negativeListener;
    private final TertiaryAction neutralListener;

    /**
     * Only the title, message, positive and negative texts and their two listeners are passed in.
     * The neutral text and listener are fixed to null, and the icon to 0.
     */
    ContentDialog(MessageDialog messagedialog, Activity activity, String s, String s1, String s2, String s3, PrimaryActionListener primaryactionlistener, SecondaryActionListener secondaryactionlistener)
    {
        super(activity);
        owner = messagedialog;
        title = s;
        message = s1;
        positiveText = s2;
        negativeText = s3;
        neutralText = null;
        iconRes = 0;
        positiveListener = primaryactionlistener;
        negativeListener = secondaryactionlistener;
        neutralListener = null;
    }

    @Override
    protected final View createContentView()
    {
        View view ;
        view = ((LayoutInflater)owner.activity.getSystemService("layout_inflater")).inflate(LayoutIds.messageDialog, null);
        ((TextView)view.findViewById(ResourceIds.messageTitle)).setText(title);
        ((TextView)view.findViewById(ResourceIds.messageText)).setText(message);
        // The constructor always sets iconRes to 0, so this always takes the else branch and sets
        // the icon view to GONE (8).
        if (iconRes != 0)
        {
            ((ImageView)view.findViewById(ResourceIds.messageIcon)).setImageResource(iconRes);
        } else
        {
            ((ImageView)view.findViewById(ResourceIds.messageIcon)).setVisibility(8);
        }
        android.view.View.OnClickListener onclicklistener = new ButtonClickListener(owner, positiveListener, negativeListener, neutralListener);
        MessageDialog.setupButton(view, ResourceIds.positiveButton, positiveText, onclicklistener);
        MessageDialog.setupButton(view, ResourceIds.negativeButton, negativeText, onclicklistener);
        // The neutral button gets null text, which setupButton tests with
        // StringUtils.isNullOrEmpty.
        MessageDialog.setupButton(view, ResourceIds.neutralButton, neutralText, onclicklistener);

        owner.contentView = view;
        return ((View) (owner.contentView));
    }


}

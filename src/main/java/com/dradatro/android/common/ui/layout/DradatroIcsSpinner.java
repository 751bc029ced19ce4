package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.dradatro.android.common.Attrs;

/**
 * Keeps the spinner's own item-click handling and also passes each click to a listener that
 * callers register.
 */
public class DradatroIcsSpinner extends IcsSpinner {
    private AdapterView.OnItemClickListener itemClickListener;

    public DradatroIcsSpinner(Context context, AttributeSet attrs) {
        // Uses the shared spinnerStyle attribute as the default style when inflated from XML.
        super(context, attrs, Attrs.spinnerStyle);
    }

    public DradatroIcsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // keeps the listener itself and forwards clicks in onItemClick
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener is stored here and not passed to the superclass, so the superclass handling
        // in onItemClick stays in place.
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The superclass handles the click first, then the stored listener, if any, receives the
        // same arguments.
        super.onItemClick(parent, v, position, id);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, v, position, id);
        }
    }
}

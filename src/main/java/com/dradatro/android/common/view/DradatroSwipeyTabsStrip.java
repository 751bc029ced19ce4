/*
 * Tab strip that builds each tab by inflating the LayoutIds.swipeyTabButton layout and showing the
 * title in upper case. The constructor keeps the Context so that getTab can create a
 * LayoutInflater for each tab title.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.support.v4.view.SwipeyTabsStrip;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dradatro.android.common.LayoutIds;

/**
 * SwipeyTabsStrip with DradatroSwipeyTabButtons and uppercase tab names.
 */
public class DradatroSwipeyTabsStrip extends SwipeyTabsStrip {

    private Context context;

    public DradatroSwipeyTabsStrip(final Context context) {
        this(context, null);
    }

    public DradatroSwipeyTabsStrip(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DradatroSwipeyTabsStrip(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Called per tab title; the inflated root must be a DradatroSwipeyTabButton or the cast
     * throws.
     */
    @Override
    public View getTab(CharSequence text) {
        final DradatroSwipeyTabButton button;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so any layout_ attributes on the XML root are not applied;
        // the strip's own code decides how the returned view is laid out.
        button = (DradatroSwipeyTabButton) inflater.inflate(LayoutIds.swipeyTabButton, null);
        // toUpperCase() without a Locale uses the device's default locale, so the casing of titles
        // follows that locale.
        button.setText(text.toString().toUpperCase());
        return button;
    }
}

package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The GoProVisiblity attribute to bind to a ValueView (represents the GoProVisiblity).
 * 
 */
final class DradatroValueViewGoProVisibilityAttribute extends ViewAttribute {

    /**
     * The value view.
     */
    final DradatroValueView valueView;

    /**
     * Constructor.
     * 
     * @param valueViewType
     *            The value view type.
     * @param view
     *            The view.
     * @param attributeName
     *            The attribute name.
     * @param valueView
     *            The value view.
     */
    DradatroValueViewGoProVisibilityAttribute(final DradatroValueView valueView,
            final Class valueViewType, final View view, final String attributeName) {
        super(valueViewType, view, attributeName);
        this.valueView = valueView;
    }

    /**
     * Maps the view's visibility to a boolean: only VISIBLE gives true, and both INVISIBLE and
     * GONE give false.
     */
    @Override
    public Object get() {
        return this.valueView.getGoProVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    protected void doSetAttributeValue(final Object newValue) {
        // The value must be a non-null Boolean; null throws NullPointerException when unboxed, and
        // any other type throws ClassCastException.
        if ((Boolean) newValue) {
            this.valueView.setGoProVisibility(View.VISIBLE);
            // Runs only when the view becomes visible, after the visibility has been set.
            DradatroValueView.hideValueAndUnit(this.valueView);
        } else {
            // GONE rather than INVISIBLE, so the hidden element takes no space in the layout.
            this.valueView.setGoProVisibility(View.GONE);
        }
    }
};

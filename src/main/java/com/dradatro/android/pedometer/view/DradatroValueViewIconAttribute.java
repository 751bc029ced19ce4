package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The icon attribute to bind to a ValueView (represents the icon).
 * 
 */
final class DradatroValueViewIconAttribute extends ViewAttribute {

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
    DradatroValueViewIconAttribute(final DradatroValueView valueView, final Class valueViewType,
            final View view, final String attributeName) {
        super(valueViewType, view, attributeName);
        this.valueView = valueView;
    }

    @Override
    public Object get() {
        return 0;
    }

    /**
     * A null value is ignored and the current icon stays.
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        if (newValue != null) {
            // The bound value must be an Integer, normally a drawable resource id; any other type
            // throws ClassCastException.
            this.valueView.setIcon((Integer) newValue);
        }
    }
};

package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The unit attribute to bind to a ValueView (represents the unit).
 * 
 */
final class DradatroValueViewUnitAttribute extends ViewAttribute<View, Object> {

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
    DradatroValueViewUnitAttribute(final DradatroValueView valueView, final Class valueViewType,
            final View view, final String attributeName) {
        super(valueViewType, view, attributeName);
        this.valueView = valueView;
    }

    /**
     * Hands the view's current unit back to the binding framework.
     */
    @Override
    public Object get() {
        return this.valueView.getUnit();
    }

    @Override
    protected void doSetAttributeValue(final Object newValue) {
        // A null unit is ignored, so the view keeps its last unit rather than showing the text
        // "null".
        if (newValue != null) {
            // Any bound type is shown through its toString(), so a view model may bind a string or
            // a formatted object.
            this.valueView.setUnit(newValue.toString());
        }
    }
};

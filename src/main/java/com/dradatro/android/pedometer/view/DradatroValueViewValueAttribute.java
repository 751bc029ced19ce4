package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The value attribute to bind to a ValueView (represents the value).
 * 
 */
final class DradatroValueViewValueAttribute extends ViewAttribute<View, Object> {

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
    DradatroValueViewValueAttribute(final DradatroValueView valueView, final Class valueViewType,
            final View view, final String attributeName) {
        super(valueViewType, view, attributeName);
        this.valueView = valueView;
    }

    /**
     * Hands the view's current value back to the binding framework.
     */
    @Override
    public Object get() {
        return this.valueView.getValue();
    }

    @Override
    protected void doSetAttributeValue(final Object newValue) {
        // A null value from the binding is ignored, so the view keeps its last value rather than
        // showing the text "null".
        if (newValue != null) {
            // Any bound type is accepted and shown through its toString(), for example an Integer
            // 1200 becomes "1200".
            this.valueView.setValue(newValue.toString());
        }
    }
};

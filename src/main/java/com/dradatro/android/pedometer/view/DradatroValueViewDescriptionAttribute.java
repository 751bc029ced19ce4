package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The description attribute to bind to a ValueView (represents the description).
 * 
 */
final class DradatroValueViewDescriptionAttribute extends ViewAttribute {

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
    DradatroValueViewDescriptionAttribute(final DradatroValueView valueView,
            final Class valueViewType, final View view, final String attributeName) {
        super(valueViewType, view, attributeName);
        this.valueView = valueView;
    }

    /**
     * Hands the view's current description back to the binding framework.
     */
    @Override
    public Object get() {
        return this.valueView.getDescription();
    }

    @Override
    protected void doSetAttributeValue(final Object newValue) {
        // A null description is ignored, so the view keeps its last description rather than
        // showing the text "null".
        if (newValue != null) {
            // Any bound type is shown through its toString(), so a view model may bind a string or
            // a formatted object.
            this.valueView.setDescription(newValue.toString());
        }
    }
};

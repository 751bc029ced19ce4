package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The goProVisibility attribute to bind to a TileGoal (represents the goProVisibility).
 * 
 */
final class TileGoalGoProVisibilityAttribute extends ViewAttribute {

    /**
     * The tileGoal view.
     */
    final TileGoal tileGoal;

    /**
     * Constructor.
     * 
     * @param tileGoal
     *            The tile.
     * @param tileGoalType
     *            The tile type.
     * @param view
     *            The view.
     * @param attributeName
     *            The attribute name.
     */
    TileGoalGoProVisibilityAttribute(final TileGoal tileGoal, final Class tileGoalType,
            final TileGoal view, final String attributeName) {
        super(tileGoalType, view, attributeName);
        this.tileGoal = tileGoal;
    }

    /**
     * Only VISIBLE gives true; INVISIBLE and GONE both give false.
     */
    @Override
    public Object get() {
        return this.tileGoal.getGoProVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * The value must be a non-null Boolean; false gives GONE, so the hidden element takes no space
     * in the layout.
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        if ((Boolean) newValue) {
            this.tileGoal.setGoProVisibility(View.VISIBLE);
        } else {
            this.tileGoal.setGoProVisibility(View.GONE);
        }
    }

}

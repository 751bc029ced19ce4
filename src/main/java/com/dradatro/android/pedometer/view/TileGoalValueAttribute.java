package com.dradatro.android.pedometer.view;

import gueei.binding.ViewAttribute;

/**
 * The value attribute to bind to a TileGoal (represents the value).
 * 
 */
final class TileGoalValueAttribute extends ViewAttribute<TileGoal, Object> {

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
    TileGoalValueAttribute(final TileGoal tileGoal, final Class tileGoalType,
            final TileGoal view, final String attributeName) {
        super(tileGoalType, view, attributeName);
        this.tileGoal = tileGoal;
    }

    @Override
    public Object get() {
        return this.tileGoal.getValue();
    }

    /**
     * There is no null check here, so a null value throws NullPointerException; the value is shown
     * through its toString().
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        this.tileGoal.setValue(newValue.toString());
    }

}

package com.dradatro.android.pedometer.view;

import gueei.binding.ViewAttribute;

/**
 * The goal attribute to bind to a TileGoal (represents the goal).
 * 
 */
final class TileGoalGoalAttribute extends ViewAttribute {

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
    TileGoalGoalAttribute(final TileGoal tileGoal, final Class tileGoalType, final TileGoal view,
            final String attributeName) {
        super(tileGoalType, view, attributeName);
        this.tileGoal = tileGoal;
    }

    @Override
    public Object get() {
        return this.tileGoal.getGoal();
    }

    /**
     * There is no null check here, so a null goal throws NullPointerException; a numeric goal such
     * as 10000 is shown as "10000".
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        this.tileGoal.setGoal(newValue.toString());
    }

}

package com.dradatro.android.pedometer.view;

import gueei.binding.ViewAttribute;

/**
 * The unit attribute to bind to a TileGoal (represents the unit).
 * 
 */
final class TileGoalUnitAttribute extends ViewAttribute<TileGoal, Object> {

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
    TileGoalUnitAttribute(final TileGoal tileGoal, final Class tileGoalType,
            final TileGoal view, final String attributeName) {
        super(tileGoalType, view, attributeName);
        this.tileGoal = tileGoal;
    }

    @Override
    public Object get() {
        return this.tileGoal.getUnit();
    }

    /**
     * There is no null check here, so a null unit throws NullPointerException; the unit is shown
     * through its toString().
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        this.tileGoal.setUnit(newValue.toString());
    }

}

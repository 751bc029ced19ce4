package com.dradatro.android.pedometer.view;

import gueei.binding.ViewAttribute;

/**
 * The unit attribute to bind to a Tile (represents the unit).
 * 
 */
final class TileUnitAttribute extends ViewAttribute<Tile, Object> {

    /**
     * The tile.
     */
    final Tile tile;

    /**
     * Constructor.
     * 
     * @param tile
     *            The tile.
     * @param valueViewType
     *            The tile type.
     * @param view
     *            The view.
     * @param attributeName
     *            The attribute name.
     */
    TileUnitAttribute(final Tile tile, final Class valueViewType, final Tile view,
            final String attributeName) {
        super(valueViewType, view, attributeName);
        this.tile = tile;
    }

    @Override
    public Object get() {
        return this.tile.getUnit();
    }

    /**
     * There is no null check here, so a null unit throws NullPointerException; the bound property
     * must always hold a value.
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        this.tile.setUnit(newValue.toString());
    }
};

package com.dradatro.android.pedometer.view;

import gueei.binding.ViewAttribute;

/**
 * The icon attribute to bind to a Tile (represents the icon).
 * 
 */
final class TileIconAttribute extends ViewAttribute {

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
    TileIconAttribute(final Tile tile, final Class valueViewType, final Tile view,
            final String attributeName) {
        super(valueViewType, view, attributeName);
        this.tile = tile;
    }

    @Override
    public Object get() {
        return this.tile.getIcon();
    }

    /**
     * The value must be a non-null Integer, normally a drawable resource id; null or any other
     * type throws.
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        this.tile.setIcon((Integer) newValue);
    }
};

package com.dradatro.android.pedometer.view;

import android.view.View;

import gueei.binding.ViewAttribute;

/**
 * The GoProVisibility attribute to bind to a Tile (represents the GoProVisibility).
 * 
 */
final class TileGoProVisibilityAttribute extends ViewAttribute {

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
    TileGoProVisibilityAttribute(final Tile tile, final Class valueViewType, final Tile view,
            final String attributeName) {
        super(valueViewType, view, attributeName);
        this.tile = tile;
    }

    /**
     * Only VISIBLE gives true; INVISIBLE and GONE both give false.
     */
    @Override
    public Object get() {
        return this.tile.getGoProVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * The value must be a non-null Boolean; false gives GONE, so the hidden element takes no space
     * in the layout.
     */
    @Override
    protected void doSetAttributeValue(final Object newValue) {
        if ((Boolean) newValue) {
            this.tile.setGoProVisibility(View.VISIBLE);
        } else {
            this.tile.setGoProVisibility(View.GONE);
        }
    }
};

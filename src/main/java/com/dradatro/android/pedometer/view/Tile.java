/*
 * Bindable tile that inflates view_tile into a FrameLayout and shows a value, unit, description,
 * icon and go-pro badge. The constructor creates the five ViewAttribute objects, and
 * createViewAttribute returns one of them when the binding framework asks by name. The setters
 * write into the child views found by id. In edit mode, as in a layout preview, nothing is
 * inflated and the child view fields stay null, so the setters and getters must not be called
 * there.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.IBindableView;
import gueei.binding.ViewAttribute;

public class Tile extends FrameLayout implements IBindableView<Tile> {

    private ViewAttribute<Tile, Object> valueAttribute;
    private ViewAttribute<Tile, Object> unitAttribute;
    private ViewAttribute<Tile, CharSequence> descriptionAttribute;
    private ViewAttribute<Tile, Integer> iconAttribute;
    private ViewAttribute<Tile, Boolean> goProAttribute;
    private TextView valueView;
    private TextView unitView;
    private ImageView iconView;
    private TextView descriptionView;
    private ImageView goProView;

    public Tile (Context context) {
        this(context, null);
    }

    public Tile (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    /**
     * defStyle is not passed on to the superclass.
     */
    public Tile (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);

        this.valueAttribute = new TileValueAttribute(this, Object.class, this, AttrNames.VALUE);
        this.unitAttribute = new TileUnitAttribute(this, Object.class, this, AttrNames.UNIT);
        this.descriptionAttribute = new TileDescriptionAttribute(this, CharSequence.class, this, AttrNames.DESCRIPTION);
        this.iconAttribute = new TileIconAttribute(this, Integer.class, this, AttrNames.ICON);
        this.goProAttribute = new TileGoProVisibilityAttribute(this, Boolean.class, this, AttrNames.SHOW_GO_PRO);
        if (!isInEditMode())
        {
	        LayoutInflater layoutInflater = LayoutInflater.from(context);
	        View mainView = layoutInflater.inflate(R.layout.view_tile, this);
	
	        iconView = (ImageView) mainView.findViewById(R.id.view_tile_icon);
	        valueView = (TextView) mainView.findViewById(R.id.view_tile_value);
	        unitView = (TextView) mainView.findViewById(R.id.view_tile_unit);
	        descriptionView = (TextView) mainView.findViewById(R.id.view_tile_description);
	        goProView = (ImageView) mainView.findViewById(R.id.view_tile_gopro);
        }
    }

    /**
     * An empty value leaves the view visible; this view is never hidden.
     */
    public void setValue(CharSequence value) {
        valueView.setText(value);
    }

    public CharSequence getValue() {
        return valueView.getText();
    }

    public void setUnit(CharSequence unit) {
        // Upper-cases with the default locale, so km shows as KM; unit must not be null.
        unitView.setText(unit.toString().toUpperCase());
    }

    public CharSequence getUnit() {
        return unitView.getText();
    }

    public void setDescription(CharSequence description) {
        // Also upper-cased with the default locale, and must not be null.
        descriptionView.setText(description.toString().toUpperCase());
    }

    public CharSequence getDescription() {
        return descriptionView.getText();
    }

    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
    }

    /**
     * Always returns 0; setIcon does not store the id it receives.
     */
    public Integer getIcon() {
        return 0;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
     */
    public void setGoProVisibility(int show) {
        goProView.setVisibility(show);
    }

    public int getGoProVisibility() {
        return goProView.getVisibility();
    }

    @Override
    public ViewAttribute<Tile, ?> createViewAttribute(String attributeId) {
        // Matches the keys in AttrNames by string equality; any other id returns null.
        return attributeId.equals(AttrNames.VALUE) ? valueAttribute :
               attributeId.equals(AttrNames.UNIT) ? unitAttribute :
               attributeId.equals(AttrNames.DESCRIPTION) ? descriptionAttribute :
               attributeId.equals(AttrNames.ICON) ? iconAttribute :
               attributeId.equals(AttrNames.SHOW_GO_PRO) ? goProAttribute :
               null;
    }

    /**
     * Attribute names the binding framework passes to createViewAttribute.
     */
    static class AttrNames {
        static final String VALUE = "value";
        static final String UNIT = "unit";
        static final String DESCRIPTION = "description";
        static final String ICON = "icon";
        /**
         * This key differs from the one DradatroValueView uses, "gopro".
         */
        static final String SHOW_GO_PRO = "showGoPro";
    }
}

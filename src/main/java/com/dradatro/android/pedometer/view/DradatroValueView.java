/*
 * Abstract vertical LinearLayout that shows a value, unit, description, icon and go-pro badge, and
 * lets a binding framework drive them by attribute name. The constructor first builds the five
 * ViewAttribute objects. It then inflates the layout returned by getLayoutId() into itself and
 * looks up its children by fixed view ids, so each subclass layout must contain all five ids.
 * createViewAttribute hands the matching attribute to the framework, and the setters below write
 * straight into the child views.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.IBindableView;
import gueei.binding.ViewAttribute;

public abstract class DradatroValueView extends LinearLayout implements IBindableView<Tile> {
    /**
     * Package-private so the static hideValueAndUnit can reach them directly.
     */
    TextView valueView;
    TextView unitView;                      
    private ImageView iconView;

    private TextView descriptionView;
    private ViewAttribute<View, Object> valueAttribute;
    private ViewAttribute<View, Object> unitAttribute;
    private ViewAttribute<View, CharSequence> descriptionAttribute;
    private ViewAttribute<View, Integer> iconAttribute;
    private ViewAttribute<View, Boolean> goProAttribute;
    private ImageView goProView;

    public DradatroValueView(Context context) {
        this(context, null);
    }

    public DradatroValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle is not passed on to the superclass.
     */
    public DradatroValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        this.valueAttribute = new DradatroValueViewValueAttribute(this, Object.class, this, AttrNames.VALUE);
        this.unitAttribute = new DradatroValueViewUnitAttribute(this, Object.class, this, AttrNames.UNIT);
        this.descriptionAttribute = new DradatroValueViewDescriptionAttribute(this, CharSequence.class, this, AttrNames.DESCRIPTION);
        this.iconAttribute = new DradatroValueViewIconAttribute(this, Integer.class, this, AttrNames.ICON);
        this.goProAttribute = new DradatroValueViewGoProVisibilityAttribute(this, Boolean.class, this, AttrNames.SHOW_GO_PRO);

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With this as root, the inflated children are attached to this layout and inflate returns
        // this, so the findViewById calls below search those attached children.
        View mainView = layoutInflater.inflate(getLayoutId(), this);

        iconView = (ImageView) mainView.findViewById(R.id.view_card_icon);
        valueView = (TextView) mainView.findViewById(R.id.view_card_value);
        unitView = (TextView) mainView.findViewById(R.id.view_card_unit);
        descriptionView = (TextView) mainView.findViewById(R.id.view_card_description);
        goProView = (ImageView) mainView.findViewById(R.id.view_card_gopro);
    }

    /**
     * value must not be null. An empty String collapses the view with GONE so it takes no space;
     * any other text makes it VISIBLE again, which also undoes hideValueAndUnit.
     */
    public void setValue(CharSequence value) {
        valueView.setText(value);
        if (value.equals(""))
        {
            valueView.setVisibility(GONE);
        } else {
            valueView.setVisibility(VISIBLE);
        }        
    }
    
    public CharSequence getValue() {
        return valueView.getText();
    }
    
    /**
     * Same rule as setValue: an empty String hides the unit with GONE, and other text shows it.
     */
    public void setUnit(CharSequence unit) {
        unitView.setText(unit);        
        if (unit.equals(""))
        {
            unitView.setVisibility(GONE);
        } else {
            unitView.setVisibility(VISIBLE);
        }
    }
    
    public CharSequence getUnit() {
        return unitView.getText();
    }
    
    /**
     * toString drops any styling spans; unlike value and unit, an empty description leaves the
     * view visible.
     */
    public void setDescription(CharSequence description) {
        descriptionView.setText(description.toString());
    }
    
    public CharSequence getDescription() {
        return descriptionView.getText();
    }
    
    public void setIcon(int iconId) {
        iconView.setImageResource(iconId);
    }
    
    /**
     * Takes a View visibility constant such as VISIBLE or GONE, not a boolean; getGoProVisibility
     * returns the same kind of value.
     */
    public void setGoProVisibility(int show) {
        goProView.setVisibility(show);
    }

    public int getGoProVisibility() {
        return goProView.getVisibility();
    }

    /**
     * Hides both views; they stay hidden until a later setValue or setUnit with non-empty text.
     */
    static void hideValueAndUnit(DradatroValueView view) {
        view.valueView.setVisibility(GONE);
        view.unitView.setVisibility(GONE);
    }

    @Override
    public ViewAttribute<View, ?> createViewAttribute(String attributeId) {
        // Compares by string equality against AttrNames; any other id returns null.
        return attributeId.equals(AttrNames.VALUE) ? valueAttribute :
               attributeId.equals(AttrNames.UNIT) ? unitAttribute :
               attributeId.equals(AttrNames.DESCRIPTION) ? descriptionAttribute :
               attributeId.equals(AttrNames.ICON) ? iconAttribute :
               attributeId.equals(AttrNames.SHOW_GO_PRO) ? goProAttribute :
               null;
    }

    static class AttrNames {
        static final String VALUE = "value";
        static final String UNIT = "unit";
        static final String DESCRIPTION = "description";
        static final String ICON = "icon";
        static final String SHOW_GO_PRO = "gopro";
    }

    /**
     * Called from the base constructor before subclass fields are initialized, so an
     * implementation must return a constant layout id.
     */
    protected abstract int getLayoutId();
}

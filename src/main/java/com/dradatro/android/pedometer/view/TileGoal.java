/*
 * Bindable tile that shows a current value, its unit and a goal, and fills a progress bar with the
 * value as a percentage of the goal. setValue and setGoal both store text and then call
 * updateProgress, which parses both texts back as integers. So each must hold plain integer text
 * by the time either one is set, and if the value is bound first, the goal view needs parseable
 * starting text. In edit mode nothing is inflated and the child view fields stay null.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.IBindableView;
import gueei.binding.ViewAttribute;

public class TileGoal extends FrameLayout implements IBindableView<TileGoal> {

    private ViewAttribute<TileGoal, Object> valueAttribute;
    private ViewAttribute<TileGoal, Object> unitAttribute;
    private ViewAttribute<TileGoal, CharSequence> goalAttribute;
    private ViewAttribute<TileGoal, Boolean> goProAttribute;
    private TextView valueView;
    private TextView unitView;
    private TextView goalView;
    private ImageView goProView;
    private ProgressBar progressBar;

    public TileGoal (Context context) {
        this(context, null);
    }

    public TileGoal (Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public TileGoal (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);

        this.valueAttribute = new TileGoalValueAttribute(this, Object.class, this, AttrNames.VALUE);
        this.unitAttribute = new TileGoalUnitAttribute(this, Object.class, this, AttrNames.UNIT);
        this.goalAttribute = new TileGoalGoalAttribute(this, CharSequence.class, this, AttrNames.GOAL);
        this.goProAttribute = new TileGoalGoProVisibilityAttribute(this, Boolean.class, this, AttrNames.SHOW_GO_PRO);

        if (!isInEditMode())
        {
	        LayoutInflater layoutInflater = LayoutInflater.from(context);
	        View mainView = layoutInflater.inflate(R.layout.view_tile_goal, this);
	
	        valueView = (TextView) mainView.findViewById(R.id.view_tile_value);
	        goalView = (TextView) mainView.findViewById(R.id.view_tile_goal);
	        unitView = (TextView) mainView.findViewById(R.id.view_tile_unit);
	        goProView = (ImageView) mainView.findViewById(R.id.view_tile_gopro);
	        progressBar = (ProgressBar) mainView.findViewById(R.id.view_tile_progress);
        }
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
        updateProgress();
    }

    public CharSequence getValue() {
        return valueView.getText();
    }

    public void setUnit(CharSequence unit) {
        // Upper-cased with the default locale; unit must not be null.
        unitView.setText(unit.toString().toUpperCase());
    }

    public CharSequence getUnit() {
        return unitView.getText();
    }

    public void setGoal(CharSequence goal) {
        // Unlike the unit, the goal is not upper-cased.
        goalView.setText(goal.toString());
        updateProgress();
    }

    public CharSequence getGoal() {
        return goalView.getText();
    }

    public void setGoProVisibility(int show) {
        goProView.setVisibility(show);
    }

    public int getGoProVisibility() {
        return goProView.getVisibility();
    }

    private void updateProgress() {
        // Text such as 7,500 or an empty string makes parseInt throw NumberFormatException.
        int value = Integer.parseInt(valueView.getText().toString());
        int goal = Integer.parseInt(goalView.getText().toString());
        // Example: value 7500 and goal 10000 give 7500 * 0.01 = 75. A goal of 0 makes the factor
        // Infinity, which casts to Integer.MAX_VALUE for a positive value and to 0 when the value
        // is also 0.
        progressBar.setProgress((int) (value * (100d / goal)));
    }


    @Override
    public ViewAttribute<TileGoal, ?> createViewAttribute(String attributeId) {
        // Only value, unit, goal and the go-pro flag are supported; any other id, including icon
        // or description, returns null.
        return attributeId.equals(AttrNames.VALUE) ? valueAttribute :
               attributeId.equals(AttrNames.UNIT) ? unitAttribute :
               attributeId.equals(AttrNames.GOAL) ? goalAttribute :
               attributeId.equals(AttrNames.SHOW_GO_PRO) ? goProAttribute :
               null;
    }

    /**
     * SHOW_GO_PRO uses the same key as Tile.
     */
    static class AttrNames {
        static final String VALUE = "value";
        static final String UNIT = "unit";
        static final String GOAL = "goal";
        static final String SHOW_GO_PRO = "showGoPro";
    }
}

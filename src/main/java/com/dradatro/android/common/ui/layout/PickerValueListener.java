/*
 * Change callback set on a NumberPicker through setOnChangeListener. It receives a NumberPicker.
 */
package com.dradatro.android.common.ui.layout;

public interface PickerValueListener
{

    public abstract void onValueChanged(NumberPicker numberpicker);
}

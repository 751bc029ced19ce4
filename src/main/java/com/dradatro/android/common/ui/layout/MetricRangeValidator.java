/*
 * Keeps the kilogram pickers within 30.0..350.0 kg. When the whole picker reaches 350, the tenths
 * drop to 0. The positive button (-1) is enabled only while whole + tenths / 10 stays in range.
 */
package com.dradatro.android.common.ui.layout;

import android.app.AlertDialog;

import com.dradatro.android.common.ResourceIds;

final class MetricRangeValidator
    implements PickerValueListener
{

    private final AlertDialog dialog;
    private final NumberPicker fractionPicker;
    private final NumberPicker valuePicker;

    MetricRangeValidator(NumberPicker numberpicker, NumberPicker numberpicker1, AlertDialog alertdialog)
    {
        valuePicker = numberpicker;
        fractionPicker = numberpicker1;
        dialog = alertdialog;
    }

    @Override
    public final void onValueChanged(NumberPicker numberpicker)
    {
        // The ID check limits the reset to changes on the whole picker. Turning the tenths while
        // at 350 is caught by the range test instead: 350.3 disables OK.
        if (ResourceIds.weightValuePicker == numberpicker.getId() && 350 == valuePicker.getCurrent())
        {
            fractionPicker.setCurrent(0);
        }
        float f = valuePicker.getCurrent() + (float)fractionPicker.getCurrent() / 10F;
        if (f > 350F || f < 30F)
        {
            dialog.getButton(-1).setEnabled(false);
            return;
        } else
        {
            dialog.getButton(-1).setEnabled(true);
            return;
        }
    }
}

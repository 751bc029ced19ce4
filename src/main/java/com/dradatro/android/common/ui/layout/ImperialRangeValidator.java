/*
 * Keeps the pound pickers within 67.0..771.0 lb. When the whole picker moves to 771, the tenths
 * are reset to 0. The positive button (-1) is then enabled only if whole + tenths / 10 is in
 * range.
 */
package com.dradatro.android.common.ui.layout;

import android.app.AlertDialog;

import com.dradatro.android.common.ResourceIds;

final class ImperialRangeValidator
    implements PickerValueListener
{

    private final AlertDialog dialog;
    private final NumberPicker fractionPicker;
    private final NumberPicker valuePicker;

    ImperialRangeValidator(NumberPicker numberpicker, NumberPicker numberpicker1, AlertDialog alertdialog)
    {
        valuePicker = numberpicker;
        fractionPicker = numberpicker1;
        dialog = alertdialog;
    }

    @Override
    public final void onValueChanged(NumberPicker numberpicker)
    {
        // Without the reset, 771 with tenths at 6 would read 771.6, past the limit, and disable
        // OK. Because of the ID check, only changes on the whole picker reset the tenths.
        if (ResourceIds.weightValuePicker == numberpicker.getId() && 771 == valuePicker.getCurrent())
        {
            fractionPicker.setCurrent(0);
        }
        float f = valuePicker.getCurrent() + (float)fractionPicker.getCurrent() / 10F;
        if (f > 771F || f < 67F)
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

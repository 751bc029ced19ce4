/*
 * Same check as HeightFeetValidator, attached to the inch picker. The total of both pickers at
 * 2.54 cm per inch must lie in 121.92..218.44 for the positive button (-1) to stay enabled. For
 * example, 6 ft 11 in (210.82 cm) is allowed and 3 ft 11 in (119.38 cm) is blocked.
 */
package com.dradatro.android.common.ui.layout;

import android.app.AlertDialog;

final class HeightInchValidator
    implements PickerValueListener
{

    private final AlertDialog dialog;
    private final NumberPicker feetPicker;
    private final NumberPicker inchPicker;

    HeightInchValidator(NumberPicker numberpicker, NumberPicker numberpicker1, AlertDialog alertdialog)
    {
        feetPicker = numberpicker;
        inchPicker = numberpicker1;
        dialog = alertdialog;
    }

    @Override
    public final void onValueChanged(NumberPicker numberpicker)
    {
        float f = (float)(12 * feetPicker.getCurrent() + inchPicker.getCurrent()) * 2.54F;
        if (f > 218.44F || f < 121.92F)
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

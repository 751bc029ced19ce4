/*
 * Enables the height dialog's positive button (getButton(-1)) only while 12 * feet + inches,
 * converted to centimetres, lies within 121.92..218.44. For example, 5 ft 10 in is 177.8 cm and
 * enables it, while 7 ft 3 in is 220.98 cm and disables it. The picker passed in is ignored
 * because both pickers are read.
 */
package com.dradatro.android.common.ui.layout;

import android.app.AlertDialog;

final class HeightFeetValidator
    implements PickerValueListener
{

    private final AlertDialog dialog;
    private final NumberPicker feetPicker;
    private final NumberPicker inchPicker;

    HeightFeetValidator(NumberPicker numberpicker, NumberPicker numberpicker1, AlertDialog alertdialog)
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

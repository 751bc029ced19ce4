/*
 * On OK, reads pounds from the whole and tenths pickers, converts them to kilograms and stores the
 * kilograms in the Observable. When a Preference is given, it sets the Preference summary first.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;

import gueei.binding.Observable;

final class ImperialWeightConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Context context;
    private final NumberPicker fractionPicker;
    private final NumberPicker valuePicker;
    private final Observable observable;

    ImperialWeightConfirmListener(NumberPicker numberpicker, NumberPicker numberpicker1, Preference preference1, Context context1, Observable observable1)
    {
        valuePicker = numberpicker;
        fractionPicker = numberpicker1;
        preference = preference1;
        context = context1;
        observable = observable1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        float f = valuePicker.getCurrent() + (float)fractionPicker.getCurrent() / 10F;
        valuePicker.onCloseNumberPicker();
        fractionPicker.onCloseNumberPicker();
        // For example, 154.3 lb / 2.2046 is about 69.99 kg. formatWeight with metric false
        // multiplies back, so the summary shows 154.3 again.
        float f1 = f / 2.2046F;
        if (preference != null)
        {
            preference.setSummary(DialogFactory.formatWeight(context, f1, false));
        }
        observable.set(Float.valueOf(f1));
    }

    /**
     * Declared after onClick but assigned in the constructor like the other fields. A null value
     * skips the summary.
     */
    private final Preference preference;
}

/*
 * On OK, reads kilograms as whole + tenths / 10 and stores the value in the Observable. When a
 * Preference is given, it first sets the Preference summary through formatWeight.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;

import gueei.binding.Observable;

final class MetricWeightConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Context context;
    private final NumberPicker fractionPicker;
    private final NumberPicker valuePicker;
    private final boolean metric;
    private final Observable observable;

    MetricWeightConfirmListener(NumberPicker numberpicker, NumberPicker numberpicker1, Preference preference1, Context context1, boolean flag, Observable observable1)
    {
        valuePicker = numberpicker;
        fractionPicker = numberpicker1;
        preference = preference1;
        context = context1;
        metric = flag;
        observable = observable1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // For example, whole 72 and tenths 5 give 72.5 kg. With metric true, the summary prints
        // 72.5 followed by the metric unit string.
        float f = valuePicker.getCurrent() + (float)fractionPicker.getCurrent() / 10F;
        valuePicker.onCloseNumberPicker();
        fractionPicker.onCloseNumberPicker();
        if (preference != null)
        {
            preference.setSummary(DialogFactory.formatWeight(context, f, metric));
        }
        observable.set(Float.valueOf(f));
    }

    /**
     * Declared after onClick but assigned in the constructor. A null value skips the summary.
     */
    private final Preference preference;
}

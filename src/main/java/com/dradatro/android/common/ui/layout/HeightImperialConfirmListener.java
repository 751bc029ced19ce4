/*
 * On OK, converts the feet and inch pickers to metres and passes the result to the Observable.
 * When a Preference is given, it also refreshes the Preference summary through HEIGHTFORMAT.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.Log;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.viewmodel.converter.HEIGHTFORMAT;

import gueei.binding.Observable;

final class HeightImperialConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Context context;
    private final NumberPicker feetPicker;
    private final NumberPicker inchPicker;
    private final boolean metric;
    private final Observable observable;
    private final Preference preference;

    HeightImperialConfirmListener(NumberPicker numberpicker, NumberPicker numberpicker1, Preference preference1, Observable observable1, boolean flag, Context context1)
    {
        feetPicker = numberpicker;
        inchPicker = numberpicker1;
        preference = preference1;
        observable = observable1;
        metric = flag;
        context = context1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        feetPicker.onCloseNumberPicker();
        inchPicker.onCloseNumberPicker();
        // feet and inches to metres
        final float height = (float)(((double)feetPicker.getCurrent() * 12D + (double)inchPicker.getCurrent()) * 2.54D / 100D);
        // With a Preference, the Observable update and the summary share one try block: a failure
        // in either is logged under the project's log tag and not rethrown, and a failure in set
        // skips the summary. Without a Preference, only set runs, and nothing catches its
        // exceptions.
        if (preference != null)
        {
            try
            {
                observable.set(Float.valueOf(height));
                // metric is the flag from createHeightPickerDialog, which is false whenever this
                // listener is built.
                preference.setSummary(HEIGHTFORMAT.formatValue(Float.valueOf(height), Boolean.valueOf(metric), context.getResources().getString(StringIds.heightFormat)));
                return;
            }
            catch (final Exception e)
            {
                Log.e(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), null, e);
            }
        } else
        {
            observable.set(Float.valueOf(height));
        }
    }
}

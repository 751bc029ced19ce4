/*
 * On OK, reads whole centimetres from the single picker, divides by 100 to get metres and passes
 * that to the Observable. When a Preference is given, it also updates the Preference summary
 * through HEIGHTFORMAT.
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

final class HeightMetricConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    private final Context context;
    private final boolean metric;
    private final Observable observable;
    private final NumberPicker picker;
    private final Preference preference;

    HeightMetricConfirmListener(NumberPicker numberpicker, Preference preference1, Observable observable1, boolean flag, Context context1)
    {
        picker = numberpicker;
        preference = preference1;
        observable = observable1;
        metric = flag;
        context = context1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        picker.onCloseNumberPicker();
        // For example, 180 on the picker becomes 1.8 m.
        final float height = (float)picker.getCurrent() / 100F;
        // As in the imperial listener, with a Preference any exception from set or from formatting
        // is logged, not thrown, and a failure in set skips the summary. Without a Preference only
        // set runs, and nothing catches its exceptions.
        if (preference != null)
        {
            try
            {
                observable.set(Float.valueOf(height));
                // metric is true here, because createHeightPickerDialog builds this listener only
                // when flag is true.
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

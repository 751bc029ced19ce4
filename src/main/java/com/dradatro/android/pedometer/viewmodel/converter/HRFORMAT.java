/*
 * Formats a heart rate for display and appends the localized bpm unit label when a flag argument
 * asks for it.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import android.content.Context;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class HRFORMAT extends Converter<CharSequence> {

    public HRFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return formatValue(getContext(), args);
    }

    public static CharSequence formatValue(Context c, Object... args) {

        Integer value = (Integer) args[0];

        // Null or zero means there is no reading and shows " - ".
        if (value != null && value.intValue() != 0) {

            // The unit label is added when args[1] is Boolean true or Integer 1; for example, 72
            // with true gives "72", a space, then the bpm string.
            if (args.length > 1 && ((args[1] instanceof Boolean && (Boolean) args[1] == true) || (args[1] instanceof Integer && ((Integer) args[1]).intValue() == 1))) {
                return String.format("%d %s", value, c.getString(R.string.bpm));
            }

            return String.valueOf(value);
        }

        return " - ";
    }
}

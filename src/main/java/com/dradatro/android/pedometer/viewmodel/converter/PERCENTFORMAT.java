/*
 * Formats a ratio or a whole percentage as locale percent text for binding.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.NumberFormat;

public class PERCENTFORMAT extends Converter<CharSequence> {

    public PERCENTFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        Object value = args[0];

        // Float and Double values are treated as fractions, so 0.25 gives 25%. An Integer is a
        // whole percent divided by 100, so 25 also gives 25%. Anything else, including null, shows
        // "-".
        if (value instanceof Float || value instanceof Double) {
            return NumberFormat.getPercentInstance().format(args[0]);

        } else if (value instanceof Integer) {
            float f = (Integer) value * 1f / 100f;
            return NumberFormat.getPercentInstance().format(f);

        } else {
            return "-";
        }
    }
}

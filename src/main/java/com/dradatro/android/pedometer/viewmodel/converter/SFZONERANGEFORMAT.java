/*
 * Builds a frequency-range label ending in the localized steps-per-minute unit from one or two
 * bound values. It falls back to "-" when the arguments fit none of the three accepted shapes.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class SFZONERANGEFORMAT extends Converter<CharSequence> {

    public SFZONERANGEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        if (args.length == 1 && args[0] instanceof Integer && args[0] != null){
            return String.format("%d %s", (Integer)args[0], getContext().getString(R.string.steps_per_minute));
        } else if (args.length == 2 && args[0] != null && args[1] != null && !(args[1] instanceof CharSequence)){
            Integer min = (Integer)args[0];
            Integer max = (Integer)args[1];
            if(min != null && max != null)
                return String.format("%d - %d %s", min, max - 1, getContext().getString(R.string.steps_per_minute));
        } else if (args.length == 2 && args[0] != null && args[1] != null && (args[1] instanceof CharSequence)){
            Integer range = (Integer)args[0];
            CharSequence word = (CharSequence)args[1];
            if(range != null && word != null)
                return String.format("%s %d %s", word, range, getContext().getString(R.string.steps_per_minute));
        }

        return "-";
    }
}

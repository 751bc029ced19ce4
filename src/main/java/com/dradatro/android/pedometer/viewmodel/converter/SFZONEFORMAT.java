/*
 * Turns a bound FrequencyZone into its short display label. The static formatValue holds the
 * mapping, so it can also be used outside data binding.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.pedometer.statistics.FrequencyZone;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class SFZONEFORMAT extends Converter<CharSequence> {

    public SFZONEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return formatValue(args[0]);
    }

    /**
     * The argument must be a non-null FrequencyZone. The fast-running, slow-walking and invalid
     * zones get fixed labels, and every other zone shows its getValue number.
     */
    public static String formatValue(Object arg){
        FrequencyZone zone = (FrequencyZone)arg;
        switch (zone) {
            case FastRunning:
                return "5+";
            case SlowWalking:
                return "0";
            case Invalid:
                return "-";
            default:
                return String.valueOf(zone.getValue());
        }
    }
}

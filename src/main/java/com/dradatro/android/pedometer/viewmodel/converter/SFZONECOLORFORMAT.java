/*
 * Maps a FrequencyZone in args[0] to a color resource id for a bound view; calculateValue
 * delegates to the static formatValue.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.statistics.FrequencyZone;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class SFZONECOLORFORMAT extends Converter<Integer> {

    public SFZONECOLORFORMAT(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        return formatValue(args);
    }

    public static Integer formatValue(Object... args) {
        // Transparent is the fallback for a null zone or for a zone the switch does not list.
        int result = android.R.color.transparent;
        // The cast throws ClassCastException if args[0] is of another type.
        FrequencyZone zone = (FrequencyZone) args[0];
        if (zone != null) {
            // Each listed zone gets its own color: SlowWalking gets the easy color, FastRunning
            // the redline color and Nothing gets grey.
            switch (zone) {
                case Walking:
                    result = R.color.heart_rate_zone_fatburning;
                    break;
                case SlowWalking:
                    result = R.color.heart_rate_zone_easy;
                    break;
                case Nothing:
                    result = R.color.grey;
                    break;
                case SlowRunning:
                    result = R.color.heart_rate_zone_aerobic;
                    break;
                case Running:
                    result = R.color.heart_rate_zone_anaerobic;
                    break;
                case FastRunning:
                    result = R.color.heart_rate_zone_redline;
                    break;
            }
        }

        return result;
    }
}

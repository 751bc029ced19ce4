/*
 * Formats a distance held in meters as locale-aware kilometers, or as miles when args[1] is false.
 * The number of fraction digits depends on the argument count and on the size of the value.
 * calculateValue delegates to the static formatValue.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.NumberFormat;

public class DISTANCEFORMAT extends Converter<CharSequence> {

    public DISTANCEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return formatValue(args);
    }

    public static CharSequence formatValue(Object... args) {
        NumberFormat format = NumberFormat.getInstance();
        int numFractionDigit;

        if (args != null && args[0] != null) {
            float value;

            // Long and Integer inputs are divided by 1000 to give kilometers; any other type is
            // cast to Float.
            if (args[0] instanceof Long) {
                value = (Long) args[0] / 1000f;

            } else {

                if (args[0] instanceof Integer) {
                    value = (Integer) args[0] / 1000f;

                } else {
                    value = (Float) args[0] / 1000f;
                }
            }

            // args[1] == false means imperial units: convert kilometers to miles
            if (args[1] != null && (Boolean) args[1] == false) {
                value /= 1.609344f;
            }

            // With four arguments, args[3] fixes the digit count. Otherwise args[2] is a default
            // that shrinks for large values: 150000 meters gives 150.0 with one digit, and 1500000
            // gives 1500 with none, grouped according to the locale.
            if (args.length == 4) {
                numFractionDigit = (Integer) args[3];

            } else {
                numFractionDigit = (Integer) args[2];

                if (value >= 1000) {
                    numFractionDigit = 0;

                } else if (value >= 100) {
                    numFractionDigit = 1;
                }
            }

            // Setting both the minimum and the maximum pads to a fixed width, so 5 km with 2
            // digits gives 5.00.
            format.setMaximumFractionDigits(numFractionDigit);
            format.setMinimumFractionDigits(numFractionDigit);

            String formattedValue = format.format(value);
            return formattedValue;
        }
        // Null args or a null value give an empty string.
        return "";
    }
}

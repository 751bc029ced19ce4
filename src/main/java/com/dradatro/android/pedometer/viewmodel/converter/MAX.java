/*
 * Returns the smaller of args[0] and args[1], keeping the numeric type of args[0]. calculateValue
 * and the static formatValue run the same steps. args[1] may be any object whose toString parses
 * as that type, such as a string from a layout.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class MAX extends Converter<Number> {

    public MAX(IObservable<?>[] dependents) {
        super(Number.class, dependents);
    }

    @Override
    public Number calculateValue(Object... args) {
        Number value = null;

        // The type comes from args[0] and args[1] is parsed as the same type, so Integer 12 with
        // "10" gives 10. A string such as "10.5" throws NumberFormatException here, and other
        // Number types such as BigDecimal give null.
        if (args[0] instanceof Integer) {
            Integer i = (Integer) args[0];
            Integer i2 = Integer.valueOf(args[1].toString());
            value = Math.min(i, i2);

        } else if (args[0] instanceof Long) {
            Long l = (Long) args[0];
            Long l2 = Long.valueOf(args[1].toString());
            value = Math.min(l, l2);

        } else if (args[0] instanceof Short) {
            Short s = (Short) args[0];
            Short s2 = Short.valueOf(args[1].toString());
            // Math.min on two shorts widens them to int, so the result is boxed as an Integer
            // rather than a Short.
            value = Math.min(s, s2);

        } else if (args[0] instanceof Double) {
            Double d = (Double) args[0];
            Double d2 = Double.valueOf(args[1].toString());
            value = Math.min(d, d2);

        } else if (args[0] instanceof Float) {
            Float f = (Float) args[0];
            Float f2 = Float.valueOf(args[1].toString());
            value = Math.min(f, f2);
        }

        return value;
    }

    /**
     * Repeats calculateValue's steps so the comparison can be used without a converter instance.
     */
    public static Number formatValue(Object... args) {
        Number value = null;

        if (args[0] instanceof Integer) {
            Integer i = (Integer) args[0];
            Integer i2 = Integer.valueOf(args[1].toString());
            value = Math.min(i, i2);

        } else if (args[0] instanceof Long) {
            Long l = (Long) args[0];
            Long l2 = Long.valueOf(args[1].toString());
            value = Math.min(l, l2);

        } else if (args[0] instanceof Short) {
            Short s = (Short) args[0];
            Short s2 = Short.valueOf(args[1].toString());
            value = Math.min(s, s2);

        } else if (args[0] instanceof Double) {
            Double d = (Double) args[0];
            Double d2 = Double.valueOf(args[1].toString());
            value = Math.min(d, d2);

        } else if (args[0] instanceof Float) {
            Float f = (Float) args[0];
            Float f2 = Float.valueOf(args[1].toString());
            value = Math.min(f, f2);
        }

        return value;
    }
}

/*
 * Yields false for a missing or non-numeric first argument, or one equal to Integer 0, and true
 * for any other number.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class NUMBERISNOTNULLCONVERTER extends Converter<Boolean> {

    public NUMBERISNOTNULLCONVERTER(IObservable<?>[] dependents) {
        super(Boolean.class, dependents);
    }

    @Override
    public Boolean calculateValue(Object... args) {
        if (args != null && args.length != 0) {
            if (args[0] instanceof Number) {
                Number countvalue = (Number) args[0];
                // equals also checks the type, so Long 0 and Float 0.0 are not equal to Integer 0
                // and give true.
                if (countvalue.equals(Integer.valueOf(0))) {
                    return Boolean.valueOf(false);
                }

                return Boolean.valueOf(true);

            } else {
                return Boolean.valueOf(false);
            }

        } else {
            return Boolean.valueOf(false);
        }
    }
}

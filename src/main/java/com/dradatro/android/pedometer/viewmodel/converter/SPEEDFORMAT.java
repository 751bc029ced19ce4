/*
 * Formats a speed with the default locale's number format, converting to imperial units when
 * args[1] is false. When exactly four arguments are bound, it appends the unit label from args[3].
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.NumberFormat;

public class SPEEDFORMAT extends Converter<CharSequence> {

    public SPEEDFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        String unit = (args.length == 4) ? (" " + (String)args[3]) : "";
        
        return SPEEDFORMAT.formatValue(args) + unit;
    }
    
    public static CharSequence formatValue(Object... args){
    	// args[0] = speed
        // args[1] = true for metric units
    	NumberFormat numberFormat = NumberFormat.getInstance();
        float speed = (Float)args[0];
        // Fraction digits are chosen from the raw input before clamping: 100 and above shows none,
        // and anything lower, including NaN, shows exactly one.
        if(speed >= 100) {
        	numberFormat.setMaximumFractionDigits(0);
        } else {
	        numberFormat.setMaximumFractionDigits(1);
	        numberFormat.setMinimumFractionDigits(1);
        }

        // Negative and NaN speeds become 0, and the value is capped at 999 before the imperial
        // division, so NaN prints as 0.0 in an English locale.
        speed = (!Float.isNaN(speed) && speed >= 0) ? speed : 0;
        speed = Math.min(999, speed);
        if (!(Boolean)args[1]) {
            // calculate the imperial speed
            speed = speed / 1.609344f;
        }

        return numberFormat.format(speed);
    }
}

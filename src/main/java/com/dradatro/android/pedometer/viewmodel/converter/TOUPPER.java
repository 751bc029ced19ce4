/*
 * Upper-cases the string form of the first bound value using the default locale. That value must
 * be non-null.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class TOUPPER extends Converter<CharSequence> {

    public TOUPPER(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
    	return TOUPPER.formatValue(args);
    }
    
	public static CharSequence formatValue(Object... args){
		return  args[0].toString().toUpperCase();
	}
}

/*
 * Formats a temperature given in Celsius and shows "-" for missing or impossible values. When the
 * app's general settings are not metric, it switches to whole-degree Fahrenheit.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.NumberFormat;

public class TEMPERATUREFORMAT extends Converter<CharSequence> {

    public TEMPERATUREFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return (null != args) ? TEMPERATUREFORMAT.formatValue(args) : "-";
    }

    public static CharSequence formatValue(Object... args){
    	Float temp = (Float)args[0];   
    	// Anything below absolute zero, -273.15, is treated as no reading.
    	if (temp == null || temp.isNaN() || temp < -273.15f) {
    		return "-";
    	}
    	else {
    	    NumberFormat numberFormat = NumberFormat.getInstance();
            int digits = 1;
    	    if (!PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric())
    	    {
    	    	// For example, 20 becomes 20 * 1.8 + 32 = 68, printed without decimals, while
    	    	// metric keeps one fixed decimal, so 21 prints as 21.0.
    	    	temp = temp * 1.8f + 32;
    	    	digits = 0;
    	    }
    	    
            numberFormat.setMaximumFractionDigits(digits);
            numberFormat.setMinimumFractionDigits(digits);
    	    return numberFormat.format(temp);
    	}
    }
}

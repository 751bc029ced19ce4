/*
 * Maps a bound Boolean to a view visibility: true shows the view, and false removes it from layout
 * as GONE. A null argument throws on unboxing.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import android.view.View;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class VISIBILITY extends Converter<Integer> {

    public VISIBILITY(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        boolean visible = (Boolean)args[0];
        
        return visible ? View.VISIBLE : View.GONE;
    }

}

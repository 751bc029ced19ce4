/*
 * Shows or hides a bound view based only on the device screen height; the bound arguments are
 * ignored.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import android.view.View;

import com.dradatro.android.common.util.DeviceInfo;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class BIGSCREENVISIBILITYCONVERTER extends Converter<Integer> {

    public BIGSCREENVISIBILITYCONVERTER(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        // Index 1 of the DeviceInfo result is used as the height; 800 or more gives VISIBLE, so
        // 799 gives GONE.
        int screenHeight = DeviceInfo.getScreenSize(this.getContext())[1];
        if (screenHeight >= 800) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }

    }
}

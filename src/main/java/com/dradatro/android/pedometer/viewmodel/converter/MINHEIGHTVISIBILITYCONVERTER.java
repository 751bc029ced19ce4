/*
 * Shows a bound view only when the device screen height reaches a threshold named by args[0].
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import android.view.View;

import com.dradatro.android.common.util.DeviceInfo;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class MINHEIGHTVISIBILITYCONVERTER extends Converter<Integer> {

    private static final String SMALL = "small";
    private static final String NORMAL = "normal";
    private static final String LARGE = "large";
    private static final String XLARGE = "xlarge";

    public MINHEIGHTVISIBILITYCONVERTER(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        int screenHeight = DeviceInfo.getScreenSize(this.getContext())[1];

        // args[0] is compared by its string form, so a null argument throws here.
        String type = args[0].toString();

        // The names map to 1000, 800, 480 and 320; any other name leaves 0, so the view is always
        // visible. For example, "normal" on a 600-high screen gives VISIBLE and "large" gives
        // GONE.
        int minHeight = 0;
        if (type.equals(XLARGE)) {
            minHeight = 1000;
        } else if (type.equals(LARGE)) {
            minHeight = 800;
        } else if (type.equals(NORMAL)) {
            minHeight = 480;
        } else if (type.equals(SMALL)) {
            minHeight = 320;
        }

        if (screenHeight >= minHeight) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }

    }
}

/*
 * Converts a stored additional-info code into a drawable resource id for a data-bound image view.
 * calculateValue takes the code in args[0] and a category selector in args[1], then passes the
 * code to the feelings, surface or weather lookup. Each lookup maps codes 1 to 5 to a colored
 * drawable and falls back to an uncolored default drawable for any other code.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.pedometer.lite.R;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class ADDINFOSIMAGESWITCH extends Converter<Integer> {

    /**
     * Category selectors expected in args[1]; any other value makes calculateValue return null.
     */
    public static final int TYPE_FEELINGS = 1;
    public static final int TYPE_SURFACE = 2;
    public static final int TYPE_WEATHER = 3;

    public ADDINFOSIMAGESWITCH(IObservable<?>[] dependents) {
        super(Integer.class, dependents);
    }

    @Override
    public Integer calculateValue(Object... args) {
        // A null code yields null, so no image is set.
        if (args[0] == null) {
            return null;
        }

        // args[1] is unboxed for the switch, so a null category throws NullPointerException.
        switch ((Integer) args[1]) {
            case TYPE_FEELINGS:
                return getFeelingsImage((Integer) args[0]);
            case TYPE_SURFACE:
                return getSurfaceImage((Integer) args[0]);
            case TYPE_WEATHER:
                return getWeatherImage((Integer) args[0]);
        }

        return null;
    }

    /**
     * Codes are not in visual order: 4 gives the injured drawable and 5 the good one, while 0 or 6
     * fall to the default awesome drawable.
     */
    private int getFeelingsImage(int index) {
        switch (index) {
            case 1:
                return R.drawable.feeling_colored_awesome;
            case 4:
                return R.drawable.feeling_colored_injured;
            case 3:
                return R.drawable.feeling_colored_sluggish;
            case 2:
                return R.drawable.feeling_colored_soso;
            case 5:
                return R.drawable.feeling_colored_good;
            default:
                return R.drawable.feeling_awesome;
        }
    }

    private int getSurfaceImage(int index) {

        switch (index) {
            case 1:
                return R.drawable.surface_colored_road;
            case 4:
                return R.drawable.surface_colored_mixed;
            case 3:
                return R.drawable.surface_colored_offroad;
            case 2:
                return R.drawable.surface_colored_trial;
            case 5:
                return R.drawable.surface_colored_sand;
            default:
                return R.drawable.surface_mixed;
        }
    }

    private int getWeatherImage(int index) {
        switch (index) {
            case 1:
                return R.drawable.weather_colored_sunny;
            case 4:
                return R.drawable.weather_colored_snowy;
            case 3:
                return R.drawable.weather_colored_rainy;
            case 2:
                return R.drawable.weather_colored_cloudy;
            case 5:
                return R.drawable.weather_colored_night;
            default:
                return R.drawable.weather_cloudy;
        }
    }
}

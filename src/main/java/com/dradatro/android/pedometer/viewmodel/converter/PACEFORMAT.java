/*
 * Formats a pace or duration held in milliseconds as clock text, converting per-kilometer to
 * per-mile when args[1] is false. formatValue reads and scales the value, then passes it with the
 * format name in args[2] to getDurationText, which splits it into hours, minutes and seconds.
 * formatDiffValue adds a sign prefix and reuses formatValue, whose digits are unsigned.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import com.dradatro.android.common.util.logging.AppLogger;

import gueei.binding.Converter;
import gueei.binding.IObservable;

public class PACEFORMAT extends Converter<CharSequence> {

    /**
     * Patterns are positional: HHMMSS takes hours, minutes, separator, seconds and separator, so
     * argument 3 goes between hours and minutes.
     */
    public static final String MMMSS = "%1$d%2$s%3$02d";
    public static final String MMSS = "%1$02d%2$s%3$02d";
    public static final String HHMMSS = "%1$02d%3$s%2$02d%5$s%4$02d";

    public PACEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return formatValue(args);
    }

    public static CharSequence formatValue(Object... args) {
        float value = 0f;
        // A bad value is logged and formatting continues with whatever was added so far, which is
        // 0 if reading args[0] failed. A null args[1] is also caught here, after the value has
        // been set.
        try {
            if (args[0] instanceof Long) {
                value += ((Long) args[0]).longValue();
            } else {
                value += ((Number) args[0]).floatValue();
            }

            // args[1] == false means imperial units: pace per kilometer becomes pace per mile
            if ((Boolean) args[1] == false) {
                value = value * 1.609344f;
            }

        } catch (Exception e) {
            AppLogger.error("dradatro.pedometer", "paceFormat, ex", e);
        }

        return getDurationText(value, (String) args[2]);
    }

    public static CharSequence formatDiffValue(Object... args) {
        float value = 0f;

        try {

            if (args[0] instanceof Long) {
                value += (Long) args[0];
            } else {
                value += ((Number) args[0]).floatValue();
            }

        } catch (Exception e) {
            AppLogger.info("dradatro", "" + e.toString());
        }

        // Zero counts as not positive and gets "-".
        if (value > 0) {
            return "+" + formatValue(args);
        } else {
            return "-" + formatValue(args);
        }

    }

    private static String getDurationText(Float value, String format) {
        String result = null;
        // For example, 3725000 ms is 3725 s, which is 1 hour, 2 minutes and 5 seconds: "hh:mm:ss"
        // gives 01:02:05 and "mm:ss" gives 62:05.
        value = value / 1000f;

        int hours = Math.abs((int) (value / 3600f));
        int minutes = Math.abs((int) ((value / 60) % 60f));
        int seconds = Math.abs((int) (value % 60f));

        if (format.equalsIgnoreCase("hh:mm:ss")) {
            result = String.format(HHMMSS,
                    hours, minutes, ":", seconds, ":");

        } else if (format.equalsIgnoreCase("mm:ss")) {

            if (hours == 0) {
                result = String.format(MMSS, minutes, ":", seconds);

            } else {
                minutes = minutes + (hours * 60);
                // Minutes are capped at 999 so the field stays within three digits.
                minutes = Math.min(999, minutes);
                result = String.format(MMMSS, minutes, ":", seconds);
            }

        } else if (format.equalsIgnoreCase("long")) {
        }

        return result;
    }
}

/*
 * Converts speeds, distances and temperatures between units identified by small integer codes, and
 * formats distances and paces as text. convertUnit picks a branch by source code, then by
 * destination code, and returns a float. The format methods take values that are already converted
 * and append unit words from string resources.
 */
package com.dradatro.android.common.util;

import android.content.Context;

import com.dradatro.android.common.StringResources;

public final class UnitConverter
{
    /**
     * In the speed and distance branches, an unmatched destination returns the value unchanged as
     * a float; an unknown source returns 0.
     */
    public static final float convertUnit(double value, int sourceUnit, int destinationUnit)
    {
        switch (sourceUnit) {
            case 1: { // m/s
                switch (destinationUnit) {
                    case 2: { // min/km
                        // Zero speed returns 0 instead of dividing by zero. Example: 5 m/s is
                        // about 18 km/h, and 60 / 18 gives about 3.33 minutes per km.
                        return (value == 0) ? 0.0f
                                : (float) (60.0 / (value * 3.5999999046325684));
                    }

                    case 3: { // km/h
                        // The factor is 3.6 held at float precision, so results fall slightly
                        // below an exact 3.6 product; 10 m/s gives about 36 km/h.
                        return (float) (value * 3.5999999046325684);
                    }

                    case 9: { // mph
                        // Reuses the km/h branch and divides by kilometers per mile: 10 m/s gives
                        // about 36 / 1.609344, roughly 22.37 mph.
                        return convertUnit(value, 1, 3) / 1.609344f;
                    }
                }

                return (float) value;
            }

            case 3: { // km/h
                switch (destinationUnit) {
                    case 1: {
                        return (float) (value / 3.5999999046325684);
                    }

                    case 2: {
                        return (float) (60.0 / value);
                    }
                }

                return (float) value;
            }

            case 4: { // meters
                switch (destinationUnit) {
                    case 5: {
                        return (float) (value / 1000.0);
                    }

                    case 8: {
                        // Meters go to kilometers and then to miles, so 1609.344 m gives about 1
                        // mile.
                        return (float) (0.0010000000474974513 * value / 1.6093440055847168);
                    }

                    case 10: {
                        // 100 m gives about 328.08 feet.
                        return (float) (3.2808399200439453 * value);
                    }
                }

                return (float) value;
            }

            case 5: { // kilometers
                switch (destinationUnit) {
                    case 4: {
                        return (float) (value * 1000.0);
                    }

                    case 8: {
                        // 10 km gives about 6.21 miles.
                        return (float) (value / 1.6093440055847168);
                    }
                }

                return (float) value;
            }

            case 8: { // miles
                switch (destinationUnit) {
                    case 4: {
                        return (float) (value * 1.6093440055847168 * 1000.0);
                    }

                    case 5: {
                        return (float) (value * 1.6093440055847168);
                    }
                }

                return (float) value;
            }

            case 6: { // Fahrenheit
                switch (destinationUnit) {
                    case 7: {
                        // Example: 212 °F gives (212 - 32) * 5 / 9 = 100 °C.
                        return (float) ((value - 32.0) * 5.0 / 9.0);
                    }
                }
            }
            // falls through

            case 7: { // Celsius
                switch (destinationUnit) {
                    case 6: {
                        // Example: 100 °C gives 100 * 9 / 5 + 32 = 212 °F.
                        return (float) (value * 9.0 / 5.0 + 32.0);
                    }
                }
            }
            // falls through

            case 10: { // feet
                switch (destinationUnit) {
                    case 8: {
                        // One foot is 1/5280 of a mile, so 5280 feet gives about 1 mile.
                        return (float) (0.00018939393339678645 * value);
                    }
                }

                // Unlike the branches above, any destination other than miles returns 0 here, not
                // the input.
                return 0.0f;
            }
        }

        return 0.0f;
    }

    public static String formatDistance(Context context, float distanceValue, boolean isImperial)
    {
        if (isImperial) {
            // %.1f rounds to one decimal in the default locale, so 12.345 becomes "12.3" followed
            // by the unit word, and the decimal separator may be a comma.
            return String.format("%.1f %s", distanceValue,
                    context.getString(StringResources.distanceUnitImperial));
        }
        else {
            return String.format("%.1f %s", distanceValue,
                    context.getString(StringResources.distanceUnitMetric));
        }
    }

    public static String formatPace(Context context, float pace, boolean isImperial)
    {
        String finalPace;

        if (isImperial) {
            // Imperial pace is read as minutes times 100 plus seconds, so 512 gives 5 and 12. Both
            // numbers are joined into the format string itself, so only the two unit words are
            // substituted.
            String minutes = String.valueOf((int) (pace / 100));
            finalPace = String.format(minutes + " %s, " + (int) (pace % 100) + " %s",
                    context.getString(StringResources.majorUnitImperial), context.getString(StringResources.minorUnitImperial));
        }
        else {
            String minutes = String.valueOf((int) (pace));
            // Metric pace is fractional minutes; the fraction is shown in seconds, e.g. 5.5 gives
            // 5 and 30.
            finalPace = String.format(minutes + " %s, " + (int) (pace * 60 % 60) + " %s",
                    context.getString(StringResources.majorUnitMetric), context.getString(StringResources.minorUnitMetric));
        }
        return finalPace;
    }

}

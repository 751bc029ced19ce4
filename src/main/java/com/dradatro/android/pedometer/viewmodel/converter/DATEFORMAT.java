/*
 * Formats timestamps and calendars into display text for data-bound views, with args[1] naming the
 * style. calculateValue delegates to the static formatValue, which can also be called directly. A
 * Number in args[0] is read as epoch milliseconds for the detail and time styles, while
 * "sessionSummary" ignores its value and builds the text from a month in args[2] and a year in
 * args[3]. A Calendar in args[0] is formatted only for the "birthday" style, and unknown styles or
 * argument types give null.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DATEFORMAT extends Converter<CharSequence> {

    public DATEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
        return formatValue(args);
    }

    public static CharSequence formatValue(Object... args) {

        CharSequence result = null;

        // A new formatter is built on each call because different patterns are applied to it
        // further down.
        SimpleDateFormat formatter = new SimpleDateFormat();
        // Style names are compared case-insensitively; a null style throws at the first
        // comparison.
        String type = (String) args[1];

        if (args[0] instanceof Number) {
            Number number = (Number) args[0];
            if (number == null) {
                return null;
            }

            if (type.equalsIgnoreCase("sessionSummary")) {

                // A missing month or year gives an empty string rather than null.
                if (args[2] == null || args[3] == null) {
                    return "";
                }

                int year = (Integer) args[3];
                int month = (Integer) args[2];

                Calendar correctDate = Calendar.getInstance();
                // args[2] holds a 1-based month, while Calendar months are 0-based, so 3 becomes
                // 2, which is March.
                correctDate.set(Calendar.MONTH, month - 1);
                correctDate.set(Calendar.YEAR, year);

                formatter.applyPattern("MMMMM yyyy");

                // "MMMMM" yields the full month name in the default locale; the text is
                // upper-cased and followed by the four-digit year.
                result = formatter.format(correctDate.getTime()).toUpperCase();
                return result;
            }

            if (type.equalsIgnoreCase("sessionDetail")) {

                Calendar today = Calendar.getInstance();
                // Despite the variable names, these compare week of year and year: a timestamp in
                // the current week shows only the weekday name, and any other timestamp shows a
                // medium-length date in the default locale.
                int todayDayOfYear = today.get(Calendar.WEEK_OF_YEAR);
                int todayYear = today.get(Calendar.YEAR);

                Calendar yesterday = Calendar.getInstance();
                yesterday.setTimeInMillis(number.longValue());

                int yesterdayDayOfYear = yesterday.get(Calendar.WEEK_OF_YEAR);
                int yesterdayYear = yesterday.get(Calendar.YEAR);

                // Week numbers repeat each year, so the year must match as well.
                boolean isCurrentWeek = yesterdayDayOfYear == todayDayOfYear && todayYear == yesterdayYear;

                if (isCurrentWeek) {
                    formatter.applyPattern("EEEE");
                    result = formatter.format(yesterday.getTime());
                } else {
                    result = DateFormat.getDateInstance(DateFormat.MEDIUM).format(yesterday.getTime());
                }

                return result;
            }

            if (type.equalsIgnoreCase("historyDetail")) {
                Calendar yesterday = Calendar.getInstance();
                yesterday.setTimeInMillis(number.longValue());
                // DateFormat.getInstance formats both date and time in the default locale's short
                // style.
                result = DateFormat.getInstance().format(yesterday.getTime());

                return result;
            }

            if (type.equalsIgnoreCase("sessionDetailTime")) {
                Calendar yesterday = Calendar.getInstance();
                yesterday.setTimeInMillis(number.longValue());
                // "HH" is the 24-hour clock, so a mid-afternoon time shows as something like
                // 14:05.
                formatter.applyPattern("HH:mm");
                result = formatter.format(yesterday.getTime()).toUpperCase();

                return result;
            }

            if (type.equalsIgnoreCase("sessionDetailDateTime")) {
                Calendar today = Calendar.getInstance();
                int todayDayOfYear = today.get(Calendar.WEEK_OF_YEAR);
                int todayYear = today.get(Calendar.YEAR);

                Calendar yesterday = Calendar.getInstance();
                yesterday.setTimeInMillis(number.longValue());

                int yesterdayDayOfYear = yesterday.get(Calendar.WEEK_OF_YEAR);
                int yesterdayYear = yesterday.get(Calendar.YEAR);

                boolean isCurrentWeek = yesterdayDayOfYear == todayDayOfYear && todayYear == yesterdayYear;

                // The time is formatted first because the formatter's pattern is replaced
                // afterwards for the weekday name.
                formatter.applyPattern("HH:mm");
                String time = formatter.format(yesterday.getTime()).toUpperCase();
                String date;

                if (isCurrentWeek) {
                    formatter.applyPattern("EEEE");
                    date = formatter.format(yesterday.getTime());
                } else {
                    date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(yesterday.getTime());
                }

                // The result is the date part, a space, then the time, e.g. a weekday name
                // followed by 14:05.
                result = new StringBuilder(String.valueOf(date)).append(" ").append(time).toString();

                return result;
            }

        } else if (args[0] instanceof Calendar) {
            Calendar c = (Calendar) args[0];
            // For a Calendar only the "birthday" style is handled; every other style falls through
            // to null.
            if (type.equalsIgnoreCase("birthday")) {
                result = DateFormat.getDateInstance(DateFormat.MEDIUM).format(c.getTime());
                return result;
            }
        }

        return null;
    }
}

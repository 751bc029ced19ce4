/*
 * Formats time values for binding according to a format key passed as the second argument. A
 * Calendar with the "time" key is rendered as a short locale clock time. Otherwise, Long, Integer,
 * Float or Calendar input is reduced to a millisecond duration. getDurationText then splits that
 * duration into hours, minutes and seconds and fills one of the positional templates.
 */
package com.dradatro.android.pedometer.viewmodel.converter;

import gueei.binding.Converter;
import gueei.binding.IObservable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TIMEFORMAT extends Converter<CharSequence> {
	public static SimpleDateFormat format = new SimpleDateFormat();
    public static final String TIME_PARAM = "time";
    public static final String HHHMMSSV_PARAM = "hh:mm:ssV";
    public static final String HHMMSS_PARAM = "hh:mm:ss";
    public static final String MMSS_PARAM = "mm:ss";
    public static final String HHMM_PARAM = "hh:mm";
    public static final String HHhMM_PARAM = "HHhMM";

    /**
     * Positional indices let the separators be passed after the numbers: %1 is hours, %2 minutes
     * and %4 seconds, while %3 and %5 are the separators.
     */
    public static final String HHMMSS = "%1$02d%3$s%2$02d%5$s%4$02d";
    public static final String MMMSS = "%1$d%2$s%3$02d";
    public static final String MMSS = "%1$02d%2$s%3$02d";
    public static final String HHMM = "%1$02d%2$s%3$02d";

    /**
     * One day is 24 × 3600 × 1000 milliseconds.
     */
    public static final Long DAY_IN_MILLIES = 86400000L;
    
    public TIMEFORMAT(IObservable<?>[] dependents) {
        super(CharSequence.class, dependents);
    }

    @Override
    public CharSequence calculateValue(Object... args) {
    	return TIMEFORMAT.formatValue(args);
    }
    
	public static CharSequence formatValue(Object... args){
		Long milliseconds = null;
		if (args[0] != null) {

            // The key in args[1] must be a non-null String. The "time" check runs before the type
            // dispatch, so args[0] must then be a Calendar.
            if(((String)args[1]).equalsIgnoreCase(TIME_PARAM)){
            	Calendar dur = (Calendar)args[0];
            	return SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(dur.getTime());
            }
            
			if(args[0] instanceof Long)
				milliseconds = (Long)args[0];
			else if (args[0] instanceof Integer)
				milliseconds = ((Integer)args[0]).longValue();
			else if (args[0] instanceof Float)
				milliseconds = ((Float)args[0]).longValue();
			else if (args[0] instanceof Calendar){
				Calendar dur = (Calendar)args[0];
				// Only the time of day is used and the date is dropped, so 01:30:15 gives 5415000
				// ms.
				milliseconds = Long.valueOf(dur.get(Calendar.HOUR_OF_DAY)*3600000L)+dur.get(Calendar.MINUTE)*60000+dur.get(Calendar.SECOND)*1000;
			}
			if(milliseconds != null)
				return getDurationText(milliseconds, (String)args[1]);
			else 
				return "";
		}
		return "";
	}
	
    private static String getDurationText(Long milliseconds, String IDUnifiedUnitSystem) {        
        String durationText = null;

        long seconds = (milliseconds / 1000);
        // Hours are not wrapped at 24, so 3725000 ms gives 1 h, 2 min, 5 s, and 90000000 ms gives
        // 25 h.
        long hours = (seconds / 3600);
        long minutes = (seconds / 60) % 60;
        seconds = (seconds) % 60;

        if (IDUnifiedUnitSystem.equalsIgnoreCase(HHMMSS_PARAM)) {
            durationText = String.format(HHMMSS, hours, minutes, ":", seconds, ":");
        } else if (IDUnifiedUnitSystem.equalsIgnoreCase(MMSS_PARAM)) {
            if (hours == 0) { 
                durationText = String.format(MMSS, minutes, ":", seconds);
            } else {
                // Hours fold into minutes, so 3725000 ms prints "62:05" rather than "01:02:05".
                durationText = String.format(MMMSS, (hours * 60 + minutes), ":", seconds);
            }
        } else if (IDUnifiedUnitSystem.equalsIgnoreCase(HHMM_PARAM)) {
	        durationText = String.format(HHMM, hours, ":", minutes);
        } else if (IDUnifiedUnitSystem.equalsIgnoreCase(HHhMM_PARAM)) {
	        durationText = String.format(HHMM, hours, "h", minutes);
        } else if (IDUnifiedUnitSystem.equalsIgnoreCase(HHHMMSSV_PARAM)) {
            // Above 99 hours the seconds are dropped, so 100 hours prints "100:00".
            if (hours <= 99) {
                durationText = String.format(HHMMSS, hours, minutes, ":", seconds, ":");
            } else {
                durationText = String.format(HHMM, hours, ":", minutes);
            }
        } else if (IDUnifiedUnitSystem.equalsIgnoreCase("long")) {

        }
        
        // A key that matches none of the branches returns null.
        return durationText;
    }
}

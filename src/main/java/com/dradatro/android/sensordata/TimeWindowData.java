/*
 * Sample holding a value, a count and start and end calendars, stamped with the given
 * milliseconds; isOutsideWindow checks the current time against that window with a margin.
 */
package com.dradatro.android.sensordata;

import com.dradatro.android.common.util.Direction;

import java.util.Calendar;

public final class TimeWindowData extends SensorData {

    private Float value;
    private Float lastValue;
    private int count;
    private Calendar start;
    private Calendar end;
    private Direction unit;

    public TimeWindowData(long milliseconds, Direction unit, Float value, int count, Calendar start, Calendar end) {
        this.setTimestamp(milliseconds);
        lastValue = null;
        this.unit = unit;
        this.count = count;
        this.value = value;
        this.start = start;
        this.end = end;
    }

    public final Float getValue() {
        return value;
    }

    public final int getCount() {
        return count;
    }

    public final Calendar getStart() {
        return start;
    }

    public final Calendar getEnd() {
        return end;
    }
    
    public final boolean isOutsideWindow() {
    	long current = System.currentTimeMillis();
    	
    	// 30 * 60 * 1000 is a margin of 1,800,000 ms, or thirty minutes: for a 10:00 to 11:00
    	// window, any time from 9:30 to 11:30 counts as inside. start and end must be non-null.
    	return current > (end.getTimeInMillis() + 30 * 60 * 1000) || current < (start.getTimeInMillis() - 30 * 60 * 1000);
    }


}

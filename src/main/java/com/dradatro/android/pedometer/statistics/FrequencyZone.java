/*
 * Ranks step-frequency zones from Invalid (-1) through Nothing (0) up to FastRunning (5). A static
 * map keyed by value is filled once when the class loads.
 */
package com.dradatro.android.pedometer.statistics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FrequencyZone {
    FastRunning(5), Running(4), SlowRunning(3), Walking(2), SlowWalking(1), Nothing(0), Invalid(-1);
    
    private int value = -1;
    private FrequencyZone(int value) { this.value = value; }
    
    public final int getValue() { return value; }
    
    
    @Override
    public final String toString() {
    	// Prints value then name, for example "2, Walking".
    	return "" + getValue() + ", " + name();
    }

    // lookup of zones by their value
    private static final Map<Integer, FrequencyZone> byValue = new HashMap<Integer, FrequencyZone>();
    static {
        for (FrequencyZone fq : EnumSet.allOf(FrequencyZone.class))
             byValue.put(fq.getValue(), fq);
    }
    
}

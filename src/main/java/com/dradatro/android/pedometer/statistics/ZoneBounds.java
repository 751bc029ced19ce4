/*
 * Immutable value holding a start and end FrequencyZone, a duration and minimum and maximum
 * counts, all fixed in the constructor and kept in private final fields.
 */
package com.dradatro.android.pedometer.statistics;

public final class ZoneBounds {
	
    private final FrequencyZone startZone;
    private final FrequencyZone endZone;
    private final long durationMs;
    private final int minCount;
    private final int maxCount;

    public ZoneBounds(FrequencyZone startZone, FrequencyZone endZone, long durationMs, int minCount, int maxCount) {
        this.startZone = startZone;
        this.endZone = endZone;
        this.durationMs = durationMs;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }
	
	
}

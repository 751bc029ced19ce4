package com.dradatro.android.pedometer.stepfrequency;

/**
 * The zone a StepFrequencyZoneChangedEvent carries (no member is read in the app).
 */
public class StepFrequencyZoneData {
}

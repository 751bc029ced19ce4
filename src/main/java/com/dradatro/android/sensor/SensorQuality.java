/*
 * Holds the quality state of one sensor: current is the latest level, reported is the level last
 * announced, and observing marks a pending delayed check. hasChanged compares the two levels by
 * equals, so INVALID and UNKNOWN differ even though both are level 5. isImproving compares level
 * numbers; for example, reported MODERATE (3) with current EXCELLENT (1) is improving.
 */
package com.dradatro.android.sensor;

public final class SensorQuality {

	private QualityLevel current;
	private QualityLevel reported;
	private boolean observing;
	private float measuredValue;
	
	public SensorQuality() {
		this(QualityLevel.UNKNOWN, QualityLevel.UNKNOWN);
	}

	public SensorQuality(QualityLevel currentState, QualityLevel reportedState) {
		this.current = currentState;
		this.reported = reportedState;
		this.observing = false;
		// Stays -1 until the first updateQuality.
		this.measuredValue = -1;
	}

	public final QualityLevel getCurrent() {
		return current;
	}
	
	public final void setCurrent(QualityLevel current) {
		this.current = current;
	}
	
	public final QualityLevel getReported() {
		return reported;
	}
	
	public final float getMeasuredValue() {
		return measuredValue;
	}
	
	public final void setMeasuredValue(float measuredValue) {
		this.measuredValue = measuredValue;
	}
	
	public final void setReported(QualityLevel state) {
		this.reported = state;
	}
	
	public final boolean hasChanged() {
		return !this.reported.equals(this.current);
	}
	
	public final boolean isImproving() {
		return this.current.getLevel() < this.reported.getLevel();
	}
	
	public final boolean isObserving() {
		return observing;
	}
	
	synchronized public final void setObserving(boolean set) {
		observing = set;
	}
}

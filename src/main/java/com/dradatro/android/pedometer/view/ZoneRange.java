/*
 * Holds one zone of the range display; the constructor sets only label, colour and lower bound, so
 * upperBound and the four drawing coordinates stay zero until assigned.
 */
package com.dradatro.android.pedometer.view;

/**
 * One zone in RangeView: its label, colour and step-frequency bounds, and where it is drawn.
 */
public class ZoneRange {

	public String label;
	public int color;
	public int lowerBound;
	public int upperBound;
	public float scaledLower;
	public float scaledSpan;
	public float top;
	public float bottom;

	public ZoneRange(String label, int color, int lowerBound) {
		this.label = label;
		this.color = color;
		this.lowerBound = lowerBound;
	}
}

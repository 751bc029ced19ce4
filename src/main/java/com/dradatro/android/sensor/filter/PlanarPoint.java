/*
 * Mutable x/y pair for projected coordinates in CdfLocationFilter; both read as NaN until set.
 */
package com.dradatro.android.sensor.filter;

public final class PlanarPoint {

	private double x_;
	private double y_;


	public PlanarPoint() {
		super();
		x_ = Double.NaN;
		y_ = Double.NaN;
	}


	public final void setX(double x) {
		x_ = x;
	}

	public final void setY(double y) {
		y_ = y;
	}

	public final double getX() {
		return x_;
	}

	public final double getY() {
		return y_;
	}
}

/*
 * Holds one pie slice's color, value and active flag, defaulting to value 0 and active.
 * setValueWithAnimation passes this object, the property name "value" and the current and new
 * values to h.a, keeps the result in valueAnimator and hands it the listener, 1000L, an
 * AccelerateDecelerateInterpolator and the delay.
 */
package com.dradatro.android.pedometer.view;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.b.a.aa;
import com.b.a.ah;
import com.b.a.h;

public class PieChartElement {

	public boolean isActive;
	public float value;
	public int color;
	
	public aa valueAnimator;

	public PieChartElement(int color) {
		this(color, 0f);
	}
	
	public PieChartElement(int color, float value) {
		this(color, value, true);
	}

	public PieChartElement(int color, float value, boolean isActive) {
		this.color = color;
		this.value = value;
		this.isActive = isActive;
	}
	
	public void setValueWithAnimation(float newValue, long delay, ah animationListener) {
		valueAnimator = h.a(this, "value", new float[]{value, newValue});
		valueAnimator.a(animationListener);
		valueAnimator.a(1000L);
		valueAnimator.a(new AccelerateDecelerateInterpolator());
		valueAnimator.e();
		valueAnimator.f();
		valueAnimator.b(delay);
		valueAnimator.a();
	}
	
	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}

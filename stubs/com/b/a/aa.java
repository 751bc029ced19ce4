// Small working replacement for the obfuscated animation library used by the pie chart, written from the project's callers: hands on to android.animation.
package com.b.a;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class aa {
	private final ValueAnimator animator;

	aa(ValueAnimator animator) {
		this.animator = animator;
	}

	public void a(final ah listener) {
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a();
			}
		});
	}

	/** Duration in ms. */
	public void a(long duration) {
		animator.setDuration(duration);
	}

	public void a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	/** Start delay in ms. */
	public void b(long delay) {
		animator.setStartDelay(delay);
	}

	/** Called before start; a new animator has nothing to reset. */
	public void e() {
	}

	/** Called before start; a new animator has nothing to reset. */
	public void f() {
	}

	public void a() {
		animator.start();
	}
}

// Small working replacement for the obfuscated animation library used by the pie chart, written from the project's callers: property animator factory.
package com.b.a;

import android.animation.ObjectAnimator;

public final class h {
	private h() {
	}

	/** Animates the float property through its public setter. */
	public static aa a(Object target, String property, float[] values) {
		return new aa(ObjectAnimator.ofFloat(target, property, values));
	}
}

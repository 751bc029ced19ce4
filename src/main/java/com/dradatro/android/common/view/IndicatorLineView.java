/*
 * A plain View whose setProgress maps an alpha from 0 to 255 onto the view's opacity from 0 to 1.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A line that IndicatorAnimationTask fades out: setProgress takes the alpha, 255 (opaque) down to 0.
 */
public class IndicatorLineView extends View {

	int fadeStartDelay;
	int fadeDuration;

	public IndicatorLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int alpha) {
		// Dividing by 255f keeps the fraction, so 128 gives about 0.5.
		setAlpha(alpha / 255f);
	}
}

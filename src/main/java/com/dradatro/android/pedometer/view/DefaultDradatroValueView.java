/*
 * Value view whose only own behaviour is naming the default value layout for DradatroValueView to
 * use; all three constructors end in the two-argument superclass constructor.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradatro.android.pedometer.lite.R;

/**
 * Picks the default value layout; everything else comes from DradatroValueView.
 */
public class DefaultDradatroValueView extends DradatroValueView {
	public DefaultDradatroValueView(Context context) {
		this(context, null);
	}
	public DefaultDradatroValueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public DefaultDradatroValueView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.view_value_default;
	}
}

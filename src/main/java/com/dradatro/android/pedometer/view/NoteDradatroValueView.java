/*
 * Value view whose only own behaviour is naming the note value layout for DradatroValueView; all
 * three constructors end in the two-argument superclass constructor.
 */
package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradatro.android.pedometer.lite.R;

/**
 * Picks the note value layout; all other behaviour is inherited from DradatroValueView.
 */
public class NoteDradatroValueView extends DradatroValueView {
	public NoteDradatroValueView(Context context) {
		this(context, null);
	}
	public NoteDradatroValueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public NoteDradatroValueView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.view_value_note;
	}
}

package com.dradatro.android.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradatro.android.pedometer.lite.R;

/**
 * Picks the layout used for an additional value; all inflation and binding is left to
 * DradatroValueView.
 */
public class AdditionalDradatroValueView extends DradatroValueView {
	public AdditionalDradatroValueView(Context context) {
		this(context, null);
	}
	public AdditionalDradatroValueView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public AdditionalDradatroValueView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs);
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.view_value_additional;
	}
}

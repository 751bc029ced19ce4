/*
 * Aliases one dimension, the unit text view padding, from this app's R.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * Shared dimensions.
 */
public final class DimenIds {

	public static final int unitTextViewPadding = R.dimen.unit_text_view_padding;
}

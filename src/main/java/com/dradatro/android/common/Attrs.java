/*
 * spinnerStyle comes from android.R, the platform's attributes, not from this app's R.
 */
package com.dradatro.android.common;

/**
 * Theme attributes the shared views take their default style from.
 */
public final class Attrs {

	public static final int spinnerStyle = android.R.attr.spinnerStyle;
}

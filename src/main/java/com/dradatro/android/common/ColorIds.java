/*
 * Aliases the selected swipey tab text colour from this app's R.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * Shared colours.
 */
public final class ColorIds {

	public static final int swipeyTabTextSelected = R.color.swipey_tab_text_selected;
}

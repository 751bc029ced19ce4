/*
 * A TextView subclass with just the constructor that layout inflation needs, so it can be declared
 * in XML.
 */
package com.dradatro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title line of a screen.
 */
public class ActivityTitleView extends TextView {

	public ActivityTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

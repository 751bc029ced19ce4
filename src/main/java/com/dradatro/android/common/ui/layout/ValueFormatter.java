/*
 * Turns an int into display text, as TwoDigitFormatter does.
 */
package com.dradatro.android.common.ui.layout;

public interface ValueFormatter
{

    public abstract String format(int i);
}

/*
 * Type with no methods. ButtonClickListener only tests it for null.
 */
package com.dradatro.android.common.ui.layout;

public interface TertiaryAction
{
}

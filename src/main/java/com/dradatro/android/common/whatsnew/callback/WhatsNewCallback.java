/*
 * Callback with a single action method that takes and returns nothing.
 */
package com.dradatro.android.common.whatsnew.callback;

public interface WhatsNewCallback
{
	void onAction();
}

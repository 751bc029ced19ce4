/*
 * A ProgressCallback that can also be told the whole operation has finished.
 */
package com.dradatro.android.webservice.callback;

public interface StatusCallback extends ProgressCallback
{
	void finish();
}

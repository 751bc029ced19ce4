/*
 * Adds progress updates and status-text updates to the success and error callbacks of
 * WebServiceCallback.
 */
package com.dradatro.android.webservice.callback;

public interface ProgressCallback extends WebServiceCallback
{
	void updateProgress(int progress);

	void updateProgress(int progress, int subProgress);

	void updateStatusText(int textRes, String countText);
}

/*
 * Called by the dispatcher thread once it leaves its loop after WebService.stop.
 */
package com.dradatro.android.webservice;

public interface CompletionListener {
	void onComplete();
}

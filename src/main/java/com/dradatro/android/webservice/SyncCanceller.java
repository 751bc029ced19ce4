/*
 * Finishes and clears the active sync listener once the stopped sync completes.
 */
package com.dradatro.android.webservice;

final class SyncCanceller implements CompletionListener {
	@Override
	public final void onComplete() {
		if (WebService2.syncListener != null) {
			WebService2.syncListener.finish();
			WebService2.syncListener = null;
		}
	}
}

/*
 * Reacts to the first step of the session upload sequence. Success only moves progress to 20 and
 * parses nothing. Failure is logged with its exception and passed to the callback with code,
 * exception and body unchanged.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ProgressCallback;
import com.dradatro.android.webservice.callback.ResponseListener;

import java.util.Hashtable;

final class UploadInfoListener implements ResponseListener
{
	private final ProgressCallback progressCallback;

	UploadInfoListener(ProgressCallback progressCallback)
	{
		this.progressCallback = progressCallback;
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		Logger2.logDebug("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, login succeed");
		this.progressCallback.updateProgress(20);
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, login error", exception);
		this.progressCallback.onError(responseCode, exception, response);
	}
}

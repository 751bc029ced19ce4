/*
 * Handles the result of one photo upload in a batch queued by SessionUploadListener. Each success
 * sets progress, reports the photo with code -2 and increments the static counter
 * WebService2.pendingCount. When that counter equals the batch size, it reports -3 and 100%
 * instead of a status text. Errors are forwarded unchanged.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;

import com.dradatro.android.webservice.callback.ProgressCallback;
import com.dradatro.android.webservice.callback.ResponseListener;

import java.util.Hashtable;

final class PhotoUploadListener implements ResponseListener
{
	private final GeotaggedPhotoBean photo;
	private final ProgressCallback callback;
	private final int progressStep;
	private final int totalPhotos;
	final SessionUploadListener sessionListener;

	PhotoUploadListener(final SessionUploadListener sessionListener, final ProgressCallback progressCallback, final int inc, final GeotaggedPhotoBean photo, final int total)
    {
        this.sessionListener = sessionListener;
        this.callback = progressCallback;
        this.progressStep = inc;
        this.photo = photo;
        this.totalPhotos = total;
    }

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		Logger2.logDebug("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, photo upload succeed");
		// Progress is set, not added: with three photos the step is 20, so each success sets 60
		// and only the last one moves it to 100.
		this.callback.updateProgress(40 + this.progressStep);
		this.callback.onSuccess(-2, this.photo);
		// SessionUploadListener zeroes this shared counter before queuing the batch, so here it
		// counts the successful uploads of the current batch.
		WebService2.pendingCount++;
		// the last finished upload completes the whole session upload
		if (WebService2.pendingCount == this.totalPhotos)
		{
			this.callback.onSuccess(-3, this.photo);
			this.callback.updateProgress(100);
			return;
		}
		// Shows how many photos have finished, e.g. "2" after the second success.
		this.callback.updateStatusText(-1, String.valueOf(WebService2.pendingCount));
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, photo upload error", exception);
		this.callback.onError(responseCode, exception, response);
	}
}

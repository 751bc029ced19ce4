/*
 * Runs the second stage of a session upload once the session itself is accepted. It sets progress
 * to 40, parses the RunSessionUploadResponse and reports it with code -1. It then writes the
 * returned run session id onto each photo and queues one upload per photo, each with a
 * PhotoUploadListener that shares the freshly zeroed WebService2.pendingCount. With no photos it
 * reports -3 at once, and a null parse result becomes error -9.
 */
package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.assets.GeotaggedPhotoBean;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.webservice.callback.ProgressCallback;
import com.dradatro.android.webservice.callback.ResponseListener;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class SessionUploadListener implements ResponseListener
{
	private final ProgressCallback progressCallback;
	private final List photos;
	private final JsonMapper unmarshaller;

	SessionUploadListener(ProgressCallback progressCallback, JsonMapper unmarshaller)
	{
		this.progressCallback = progressCallback;
		this.photos = null;
		this.unmarshaller = unmarshaller;
	}

	@Override
	public final void onSuccess(int responseCode, String response, Hashtable<String, String> headers)
	{
		Logger2.logDebug("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, session upload succeed");
		this.progressCallback.updateProgress(40);
		final RunSessionUploadResponse uploadedResponse = (RunSessionUploadResponse)this.unmarshaller.parseResponse(response);
		if (uploadedResponse == null)
			this.progressCallback.onError(-9, new Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception");
		else
		{
			final int runSessionId = uploadedResponse.getRunSessionId();
			// Code -1 carries the session result, as distinct from -2 for each photo and -3 for
			// completion.
			this.progressCallback.onSuccess(-1, uploadedResponse);
			if (this.photos == null || this.photos.isEmpty())
			{
				this.progressCallback.onSuccess(-3, null);
				return;
			}
			final int count = this.photos.size();
			// the remaining 60% of the progress is shared among the photo uploads
			final int inc = 60 / count;
			// Must be zeroed before any request is queued, because PhotoUploadListener compares it
			// with count to detect the last upload.
			WebService2.pendingCount = 0;
			final LinkedList<WebServiceRequest> requests = new LinkedList<WebServiceRequest>();
			this.progressCallback.updateStatusText(-1, "1");
			GeotaggedPhotoBean photoBean;
			// The update part of the loop builds each request after the body has set the session
			// id, so every request carries runSessionId. Nothing is queued until all requests are
			// built.
			for (final Iterator iterator = this.photos.iterator(); iterator.hasNext(); requests.add(WebService2.buildPhotoUploadRequest(photoBean,
					new PhotoUploadListener(this, this.progressCallback, inc, photoBean, count))))
			{
				photoBean = (GeotaggedPhotoBean)iterator.next();
				photoBean.setServerSessionId(runSessionId);
			}
			WebService.enqueueAll(requests);
		}
	}

	@Override
	public final void onError(int responseCode, Exception exception, String response, Hashtable<String, String> headers)
	{
		Logger2.logError("WebService", "uploadSessionAdditionalInfoAndGeotaggedPhoto, session upload error", exception);
		this.progressCallback.onError(responseCode, exception, response);
	}
}

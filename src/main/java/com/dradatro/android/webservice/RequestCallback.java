/*
 * Wraps the listener of each dispatched request to add one automatic re-login. A 401 from a
 * non-cloud URL on the first attempt queues a login request ahead of all other work, with the
 * failed request attached as its follow-up. On success the request's own listener is notified
 * first, and then any follow-up is sent straight to HttpExecutor, outside the queue.
 */
package com.dradatro.android.webservice;

import com.dradatro.android.webservice.callback.ResponseListener;

import java.util.Hashtable;

final class RequestCallback implements ResponseListener {
	private final WebServiceRequest request;

	RequestCallback(WebServiceRequest request) {
		this.request= request;
	}

	@Override
	@SuppressWarnings("unused")
	public final void onError(int status, Exception e, String response, Hashtable<String, String> headers) {
		WebServiceRequest loginRequest;
		Logger2.logError("WebService_lib", request.url + " failed with status " + status, e);
		// retryCount limits this to a single retry: it is raised before the login is queued, so a
		// second 401 on the resent request reaches the listener.
		if (status == 401 && !WebService2.isCloudUrl(request.url) && request.retryCount == 0) {
			request.retryCount++;
			loginRequest = WebService2.sendLogin(null);
			// If no login request can be built, the error is passed on to the caller's listener.
			if (loginRequest != null) {
				loginRequest.followUp = request;
				// Inserting at index 0 makes the login the next request sent, ahead of work
				// already queued.
				WebService.queue.insertElementAt(loginRequest, 0);
				WebService.dispatch();
			} else if (request.listener != null) {
				request.listener.onError(status, e, response, headers);
			}
		} else {
			if (request.listener != null) {
				request.listener.onError(status, e, response, headers);
			}
		}
	}

	@Override
	public final void onSuccess(int status, String response, Hashtable<String, String> headers) {
		Logger2.logDebug("WebService_lib", request.url + " succeed! response: " + response);

		if (request.listener != null) {
			request.listener.onSuccess(status, response, headers);
		}

		if (request.followUp != null) {
			// A new wrapper lets the follow-up's outcome reach its own listener. Because its
			// retryCount is already 1, another 401 is passed on rather than retried.
			request.followUp.wrappedListener = new RequestCallback(request.followUp);

			if (request.followUp instanceof FileUploadRequest) {
				FileUploadRequest fur = (FileUploadRequest)request.followUp;
				HttpExecutor.uploadFile(fur.url, fur.file, fur.headers, fur.fileParams, fur.wrappedListener);
			}
			else if (request.followUp.method.equals("POST")) {
				HttpExecutor.post(request.followUp.url, request.followUp.headers, request.followUp.body, request.followUp.wrappedListener);
			}
			else {
				HttpExecutor.get(request.followUp.url, request.followUp.headers, request.followUp.wrappedListener);
			}
		}
	}
}

/*
 * Background thread that drains WebService.queue one request at a time, wraps each in a
 * RequestCallback, and hands it to HttpExecutor as an upload, a POST or a GET. It runs until
 * WebService.stop sets stopRequested, then clears running and notifies any registered
 * CompletionListener.
 */
package com.dradatro.android.webservice;

final class DispatcherThread extends Thread {
	@Override
	public final void run() {
		WebService.running = true;
		// Clearing the flag at start lets a thread begun after an earlier stop keep running.
		WebService.stopRequested = false;

		while (!WebService.stopRequested) {
			// The queue is checked under the lock that dispatch notifies on, so a request queued
			// after the check wakes this wait.
			synchronized (WebService.lock) {
				if (WebService.queue.isEmpty()) {
					try {
						WebService.lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			
			// The stop flag is read again after the wait, so a stop requested in the meantime ends
			// the loop before another request is sent.
			if (!WebService.stopRequested) {
				if (!WebService.queue.isEmpty()) {
					WebServiceRequest request = (WebServiceRequest) WebService.queue.firstElement();
					WebService.queue.remove(request);
					request.wrappedListener = new RequestCallback(request);

					if (request instanceof FileUploadRequest) {
						FileUploadRequest fur = (FileUploadRequest) request;
						HttpExecutor.uploadFile(fur.url, fur.file, fur.headers, fur.fileParams, fur.wrappedListener);
					} else if (request.method.equals("POST")) {
						HttpExecutor.post(request.url, request.headers, request.body, request.wrappedListener);
					} else {
						HttpExecutor.get(request.url, request.headers, request.wrappedListener);
					}
				}
			}
		}

		WebService.running = false;
		if (null != WebService.listener) {
			WebService.listener.onComplete();
		}
	}
}

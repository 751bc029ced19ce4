// Plain stand-in for the Facebook SDK (legacy API): every request ends in onIOException.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	public AsyncFacebookRunner(Facebook facebook) {
	}

	public void logout(Context context, RequestListener listener) {
		// The SDK's logout clears the session and reports onComplete; this stub only reports
		// onIOException.
		fail(listener);
	}

	public void request(String graphPath, RequestListener listener) {
		fail(listener);
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		fail(listener);
	}

	private static void fail(final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onIOException(new IOException(Facebook.UNREACHABLE), null);
			}
		});
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}

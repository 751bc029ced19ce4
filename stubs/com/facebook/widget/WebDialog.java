// Plain stand-in for the Facebook SDK's web dialog: showing it ends in the listener's error path.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {
	private final OnCompleteListener listener;

	WebDialog(OnCompleteListener listener) {
		this.listener = listener;
	}

	public void show() {
		// The SDK shows the dialog in a window; this stub shows nothing and completes with null
		// values and a FacebookException.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(null, new FacebookException("Facebook can't be reached"));
				}
			}
		});
	}

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class RequestsDialogBuilder {
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(listener);
		}
	}
}

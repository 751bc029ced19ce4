// Plain stand-in for the Facebook SDK (legacy API): answers as a host that can't be reached.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the token it is given; sign-in and dialogs end in the listener's error path.
 */
public class Facebook {
	static final String UNREACHABLE = "Facebook can't be reached";

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
		// The SDK starts single sign-on or a login dialog; this stub only reports onError.
		failLater(listener);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		failLater(listener);
	}

	public boolean extendAccessToken(Context context, final ServiceListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onFacebookError(new FacebookError(UNREACHABLE));
			}
		});
		// The SDK returns false when it cannot bind to the Facebook app's service; this stub
		// always returns true.
		return true;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	private static void failLater(final DialogListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new DialogError(UNREACHABLE));
			}
		});
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public interface ServiceListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(Error e);
	}
}

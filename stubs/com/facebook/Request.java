// Plain stand-in for the Facebook SDK (session API): every request answers with a "can't be reached" error.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, Object httpMethod, Callback callback) {
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				executeAndWait();
			}
		});
	}

	public void executeAndWait() {
		// The SDK sends this to the Graph API; here every request completes with error code -1.
		callback.onCompleted(new Response(new FacebookRequestError(-1, Session.UNREACHABLE)));
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}

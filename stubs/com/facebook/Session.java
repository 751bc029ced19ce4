// Plain stand-in for the Facebook SDK (session API): never opens; opening ends in the callbacks' error path.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Session {
	static final String UNREACHABLE = "Facebook can't be reached";

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	public void openForRead(OpenRequest request) {
		// The SDK starts a login here; this stub never opens, and each callback gets
		// CLOSED_LOGIN_FAILED with a FacebookException.
		failLater();
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		failLater();
	}

	/**
	 * Empty here, unlike the SDK, which finishes a pending login or permission request with this
	 * result.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return false;
	}

	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public String getAccessToken() {
		return null;
	}

	public Date getExpirationDate() {
		return new Date(0);
	}

	private void failLater() {
		state = SessionState.CLOSED_LOGIN_FAILED;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(Session.this, state, new FacebookException(UNREACHABLE));
				}
			}
		});
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}

	public static class OpenRequest {
		public OpenRequest(Activity activity) {
		}

		public OpenRequest setDefaultAudience(SessionDefaultAudience audience) {
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	public static class NewPermissionsRequest {
		public NewPermissionsRequest(Activity activity, List<String> permissions) {
		}
	}
}

/*
 * Adapts the session status callback to the app's login listener. Every state change is checked in
 * a fixed order: an exception or a failed login is a plain failure, an open session is then tested
 * for the required permissions, and any other state, such as opening, is ignored.
 */
package com.dradatro.android.common.facebook;

import com.dradatro.android.interfaces.FacebookAppReverseAccessInterface;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Collections;
import java.util.List;

/**
 * Passes a session's state changes on to a FacebookLoginListener: open with the asked-for
 * permissions is a success, open without them is declined, a failed or erroneous one fails.
 */
final class StatusCallBackMapper implements Session.StatusCallback {
	private final FacebookLoginListener listener;
	private final List<String> permissions;

	StatusCallBackMapper(FacebookLoginListener listener, FacebookAppReverseAccessInterface reverseAccess) {
		// No required permissions: containsAll of an empty list is always true, so any open
		// session counts as a success.
		this(listener, Collections.<String>emptyList(), false, reverseAccess);
	}

	StatusCallBackMapper(FacebookLoginListener listener, List<String> permissions, boolean hasFacebookApp,
			FacebookAppReverseAccessInterface reverseAccess) {
		this.listener = listener;
		this.permissions = permissions;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		// Without a listener every state change is dropped.
		if (listener == null) {
			return;
		}
		if (exception != null || state == SessionState.CLOSED_LOGIN_FAILED) {
			// false marks a real failure rather than declined permissions; exception may be null
			// when only the state reports the failure.
			listener.onLoginFailed(false, exception);
		} else if (session.isOpened()) {
			if (session.getPermissions().containsAll(permissions)) {
				listener.onLoginSuccess();
			} else {
				// true flags that permissions are missing; no exception goes with it.
				listener.onLoginFailed(true, null);
			}
		}
	}
}

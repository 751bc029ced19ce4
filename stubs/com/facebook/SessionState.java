// Plain stand-in for the Facebook SDK (session API): session states.
package com.facebook;

public enum SessionState {
	/**
	 * The SDK also has OPENING, which this stub lacks.
	 */
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}

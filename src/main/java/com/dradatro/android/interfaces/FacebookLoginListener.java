/*
 * The callback passed to FacebookAppInterface's authorize and requestExtendedPermission.
 */
package com.dradatro.android.interfaces;

/**
 * Result of a Facebook sign-in or permission request; declined means the user did not grant the
 * permissions asked for.
 */
public interface FacebookLoginListener {
	void onLoginSuccess();

	void onLoginFailed(boolean declined, Exception e);
}

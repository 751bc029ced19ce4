/*
 * Puts the Facebook client behind one interface through which the app signs in, checks
 * permissions, reads the token and user id, and sends friend and app requests. Answers come back
 * through FacebookLoginListener and the three listener types nested here. The reverse-access
 * object passed to setFacebookAppReverseAccessInterface is how the implementation calls back into
 * the app.
 */
package com.dradatro.android.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;

import java.util.List;

/**
 * The Facebook client: sign-in, permissions, the signed-in user, friends and app requests.
 */
public interface FacebookAppInterface {
	void setFacebookAppReverseAccessInterface(FacebookAppReverseAccessInterface facebookAppReverseAccessInterface);

	void setSharingNotGrantedId(int sharingNotGrantedId);

	void logout();

	void setAppId(String appId);

	void authorize(Activity context, FacebookLoginListener callback);

	void requestExtendedPermission(Activity context, String purpose, FacebookLoginListener callback);

	void onResume(Activity activity);

	boolean hasPermission(String permission);

	boolean hasPermissions(List<String> permissions);

	boolean hasValidSession(Activity activity);

	String getToken();

	long getTokenExpiration();

	/**
	 * Activities pass their results here, so a sign-in started by authorize or
	 * requestExtendedPermission can be completed.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void sendAppRequest(Activity activity, Bundle params, AppRequestListener listener);

	void requestMyFriends(Activity activity, Bundle parameters, MyFriendsResponseListener listener);

	void requestMe(MeResponseListener listener);

	String getUserId();

	void publishAppInstall(Activity activity);

	/**
	 * The app request listener reports Facebook's exception, while the friends and me listeners
	 * report an int error code instead.
	 */
	interface AppRequestListener {
		void onSuccess();

		void onError(FacebookException error);
	}

	interface MyFriendsResponseListener {
		void onSuccess(FacebookFriends friends);

		void onError(int errorCode);
	}

	interface MeResponseListener {
		void onSuccess(FacebookMeResponse response);

		void onError(int errorCode);
	}
}

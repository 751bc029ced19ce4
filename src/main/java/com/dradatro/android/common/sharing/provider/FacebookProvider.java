package com.dradatro.android.common.sharing.provider;

import android.content.Context;

import com.dradatro.android.interfaces.FacebookAppInterface;

/**
 * The signed-in Facebook user. The app's Facebook client keeps no user id, so none is known and
 * the post link is left out.
 */
public final class FacebookProvider {

	public static FacebookAppInterface getFacebookApp(Context context) {
		return new FacebookAppInterface() {
			@Override
			public String getUserId() {
				return null;
			}
		};
	}
}

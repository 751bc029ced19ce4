/*
 * Factory returning a new FacebookApp on every call; the context argument is not read.
 */
package com.dradatro.android.common.sharing.provider;

import android.content.Context;

import com.dradatro.android.common.facebook.FacebookApp;
import com.dradatro.android.interfaces.FacebookAppInterface;

/**
 * The Facebook client for sharing. With no open Facebook session it knows no user id, and the
 * post link is left out.
 */
public final class FacebookProvider {

	/**
	 * Callers receive only the interface type, so they do not depend on the concrete client.
	 */
	public static FacebookAppInterface getFacebookApp(Context context) {
		return new FacebookApp();
	}
}

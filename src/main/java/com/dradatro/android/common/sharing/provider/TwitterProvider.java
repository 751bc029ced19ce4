/*
 * Factory creating a new TwitterApp with the given context on every call.
 */
package com.dradatro.android.common.sharing.provider;

import android.content.Context;

import com.dradatro.android.interfaces.TwitterAppInterface;
import com.dradatro.android.pedometer.twitter.TwitterApp;

/**
 * The app's Twitter client, with the token stored at sign-in.
 */
public final class TwitterProvider {

	public static TwitterAppInterface getTwitterApp(Context context) {
		// The second constructor argument is passed as null.
		return new TwitterApp(context, null);
	}
}

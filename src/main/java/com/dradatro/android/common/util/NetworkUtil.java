/*
 * Checks the active network: having none counts as not connected, and otherwise its connected
 * state decides.
 */
package com.dradatro.android.common.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network connection is up.
 */
public final class NetworkUtil {

	public static boolean isConnected(ConnectivityManager connectivityManager) {
		final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

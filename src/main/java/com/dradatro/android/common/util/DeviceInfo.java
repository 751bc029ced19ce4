/*
 * Static lookups of device facts: the build manufacturer, model and OS release, the SIM operator
 * split into its name and codes, and the screen size in pixels. Each call reads the system again,
 * and nothing is cached.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts sent with requests and e-mails. Nothing here needs a permission (no device id).
 */
public final class DeviceInfo {

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * The SIM's operator as {name, mcc, mnc}; the parts are empty when unknown.
	 */
	public static String[] getSimOperatorInfo(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String name = tm == null ? null : tm.getSimOperatorName();
		final String operator = tm == null ? null : tm.getSimOperator();
		// The operator string is the three-digit MCC followed by the MNC. A string of three
		// characters or fewer gives empty codes, and "12345" gives "123" and "45".
		final boolean hasCodes = operator != null && operator.length() > 3;
		return new String[] { name == null ? "" : name, hasCodes ? operator.substring(0, 3) : "", hasCodes ? operator.substring(3) : "" };
	}

	/**
	 * {width, height} in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * "widthxheight" in pixels, e.g. "1080x1920".
	 */
	public static String getScreenResolution(Context context) {
		final int[] size = getScreenSize(context);
		// Built from getScreenSize, so both methods report the same numbers.
		return size[0] + "x" + size[1];
	}
}

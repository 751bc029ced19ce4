/*
 * Asks the package manager which services match an explicit intent for the given package and
 * class. At least one match means the service is installed.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether another app's service is installed on the device.
 */
public final class ServiceUtil
{
	public static boolean isServiceAvailable(final Context context, final String packageName, final String className)
	{
		return !context.getPackageManager().queryIntentServices(new Intent().setClassName(packageName, className), 0).isEmpty();
	}
}

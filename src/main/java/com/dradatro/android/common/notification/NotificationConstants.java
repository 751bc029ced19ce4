/*
 * Shared tag and id: NotificationReceiver posts under them and passes them to action intents.
 */
package com.dradatro.android.common.notification;

public interface NotificationConstants
{
	final static String Tag = "dradatroNotification";
	final static int Id = 786;
}

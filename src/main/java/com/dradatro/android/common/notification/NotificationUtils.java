/*
 * Declares a final class that has no fields or methods.
 */
package com.dradatro.android.common.notification;

public final class NotificationUtils
{
}

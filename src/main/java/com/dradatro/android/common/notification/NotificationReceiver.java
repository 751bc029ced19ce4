/*
 * Builds and posts a notification from the extras of a received broadcast. The sender supplies the
 * title, text, time, icons, the class of the activity to open and its extras bundle. Up to three
 * optional action buttons are described the same way. Title, text, small icon and content class
 * are checked in that order; the first one missing is logged as a warning and nothing is posted.
 * Every notification goes out under the same tag and id, so a new one replaces the previous one.
 */
package com.dradatro.android.common.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.pedometer.lite.R;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Extras must be present; every value below comes from this bundle, and getInt and
		// getBoolean give 0 or false for missing keys.
		Bundle bundle = intent.getExtras();
		String title = bundle.getString("com.dradatro.android.common.notification.Title");
		String text = bundle.getString("com.dradatro.android.common.notification.Subtitle");
		long when = bundle.getLong("com.dradatro.android.common.notification.When");
		int smallIcon = bundle.getInt("com.dradatro.android.common.notification.SmallIconId");
		int largeIcon = bundle.getInt("com.dradatro.android.common.notification.LargeIconId");
		String className = bundle.getString("com.dradatro.android.common.notification.ContentIntentClassName");
		boolean vibrate = bundle.getBoolean("com.dradatro.android.common.notification.Vibrate");
		boolean updateNotificationDataOnAppearing = bundle.getBoolean("com.dradatro.android.common.notification.updateNotificationDataOnAppearing");

		if (title != null && title.length() > 0)
		{
			if (text != null && text.length() > 0)
			{
				if (smallIcon > 0)
				{
					if (updateNotificationDataOnAppearing)
					{
						// Runs before anything is built, and only when the sender asked for it.
						ApplicationStatus.getInstance().getProjectConfiguration().updateNotificationData();
					}

					// construct notification
					Class<?> clazzContent = loadClass(className);
					
					// A null class name and one that cannot be found both end here with the
					// warning below.
					if (clazzContent != null)
					{
						Intent intentContent = new Intent(context, clazzContent);
						Bundle bundleContent = bundle.getBundle("com.dradatro.android.common.notification.ContentIntentBundle");
						
						// The sender's content bundle travels nested under one extra, so the
						// opened activity reads its data from that bundle.
						intentContent.putExtra("com.dradatro.android.common.notification.Bundle", bundleContent);
						// Together with SINGLE_TOP, an instance of the activity that is already
						// open is brought forward and given the intent instead of a new one being
						// stacked.
						intentContent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intentContent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						// A random request code from 0 to 9999 keeps this PendingIntent apart from
						// others for the same activity. Otherwise those would be reused, and
						// FLAG_UPDATE_CURRENT would replace their extras.
						PendingIntent notificationIntent = PendingIntent.getActivity(context, (int)(Math.random() * 10000), intentContent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
						// Yields null when largeIcon does not decode, and the large icon is then
						// left out.
						Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), largeIcon);

						// Created on every broadcast; creating a channel whose id already exists
						// does not add a second one.
						nm.createNotificationChannel(new NotificationChannel("messages", context.getString(R.string.notification_channel_messages), NotificationManager.IMPORTANCE_DEFAULT));
						// The channel id ties the notification to the channel registered just
						// above.
						Notification.Builder builder = new Notification.Builder(context, "messages");
						builder.setContentTitle(title);
						builder.setContentText(text);
						builder.setContentIntent(notificationIntent);
						builder.setSmallIcon(smallIcon);
						builder.setWhen(when);
						builder.setAutoCancel(true);
						if (largeIconBitmap != null)
							builder.setLargeIcon(largeIconBitmap);

						// Adds up to three action buttons, each only if its icon, title and class
						// extras are all usable; a missing one is skipped without a warning.
						addActionButton(builder, context, bundle, "com.dradatro.android.common.notification.Action1IconId", "com.dradatro.android.common.notification.Action1Title", "com.dradatro.android.common.notification.Action1IntentClassName",
								"com.dradatro.android.common.notification.Action1IntentBundle");
						addActionButton(builder, context, bundle, "com.dradatro.android.common.notification.Action2IconId", "com.dradatro.android.common.notification.Action2Title", "com.dradatro.android.common.notification.Action2IntentClassName",
								"com.dradatro.android.common.notification.Action2IntentBundle");
						addActionButton(builder, context, bundle, "com.dradatro.android.common.notification.Action3IconId", "com.dradatro.android.common.notification.Action3Title", "com.dradatro.android.common.notification.Action3IntentClassName",
								"com.dradatro.android.common.notification.Action3IntentBundle");

						Notification notification = builder.build();

						// Applied to the built notification, so vibration is added to whatever
						// defaults the builder set.
						if (vibrate)
							notification.defaults |= Notification.DEFAULT_VIBRATE;

						// Plain assignment, so auto-cancel is the only flag left set after this
						// line.
						notification.flags = Notification.FLAG_AUTO_CANCEL;

						// With the fixed tag and id, posting again replaces the notification
						// currently shown.
						nm.notify(NotificationConstants.Tag, NotificationConstants.Id, notification);
					}
					else
					{
						Log.w(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Cannot construct notification without content intent class.");
					}
				}
				else
				{
					Log.w(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Cannot construct notification without small icon.");
				}
			}
			else
			{
				Log.w(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Cannot construct notification without text.");
			}
		}
		else
		{
			Log.w(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "Cannot construct notification without title.");
		}
	}

	/**
	 * Adds one action that opens the named activity, reading the icon, title, class name and
	 * nested bundle from the given keys. Returns true only when the icon id is positive, the title
	 * is non-empty and the class loads.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean addActionButton(Notification.Builder builder, Context context, Bundle bundle, String actionIconId, String actionTitle, String actionIntentClassName,
			String actionIntentBundle)
	{
		boolean added = false;
		int iconId = bundle.getInt(actionIconId);
		String title = bundle.getString(actionTitle);
		String intentClassName = bundle.getString(actionIntentClassName);

		if (iconId > 0 && intentClassName != null && title != null && title.length() > 0)
		{
			Class<?> clazz = loadClass(intentClassName);
			
			if (clazz != null)
			{
				added = true;
				Intent notificationIntent = new Intent(context, clazz);

				// Tag and id let the opened activity refer to the notification this action belongs
				// to.
				notificationIntent.putExtra("com.dradatro.android.common.notification.NotificationTag", NotificationConstants.Tag);
				notificationIntent.putExtra("com.dradatro.android.common.notification.NotificationId", NotificationConstants.Id);
				notificationIntent.putExtra("com.dradatro.android.common.notification.Bundle", bundle.getBundle(actionIntentBundle));

				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// Each action gets its own random request code, so its extras do not overwrite
				// those of the content intent or of the other actions.
				builder.addAction(iconId, title, PendingIntent.getActivity(context, (int)(Math.random() * 10000), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
		}

		return added;
	}

	/**
	 * Returns null for a null name or for a class that cannot be found; a missing class is also
	 * logged as an error.
	 */
	private Class<?> loadClass(String className)
	{
		Class clazz = null;

		if (className != null)
		{
			try
			{
				clazz = Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				// The method name comes from the first frame of a fresh exception's stack trace,
				// which is this method.
				Log.e(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), getClass().getName() + "::" + new Exception().getStackTrace()[0].getMethodName(), e);
			}
		}

		return clazz;
	}
}

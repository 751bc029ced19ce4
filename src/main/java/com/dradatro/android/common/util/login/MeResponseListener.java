/*
 * Applies a user-package MeResponse to the shared User. Country code, gender and the JalriNo flag
 * are set directly, and the remaining profile fields are posted to the UI thread through
 * UserDataRunnable. It then stores the promotion, turns each notification into an EntryRegistry
 * entry, adds the promotion's welcome entry and branding, and finally calls setClean on the user.
 * Errors are ignored.
 */
package com.dradatro.android.common.util.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.user.MeResponse;
import at.dradatro.server.comm.resources.data.user.UserData;
import at.dradatro.server.comm.resources.data.user.UserSettings;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.common.util.EntryRegistry;
import com.dradatro.android.common.util.DradatroUtils;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import java.util.List;

/**
 * Updates the user, notifications and promotion from a me response.
 */
public final class MeResponseListener implements WebServiceCallback
{
	/**
	 * The activity context.
	 */
	Context context;

	/**
	 * @param context The activity context.
	 */
	public MeResponseListener(final Context context)
	{
		// Only an Activity context lets the profile fields be applied and onUserDataReceived be
		// called; with any other context, or null, both are skipped.
		this.context = context;
	}

	// ========================================================================================================================
	// --- LOCAL METHODS
	// ========================================================================================================================

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.callback.WebServiceCallback#onError(int, java.lang.Exception, java.lang.String)
	 */
	@Override
	public final void onError(final int requestCode, final Exception exception, final String errorMessage)
	{
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.callback.WebServiceCallback#onSuccess(int, java.lang.Object)
	 */
	@SuppressWarnings("boxing")
	@Override
	public final void onSuccess(final int requestCode, final Object result)
	{
		// Any other result type, including null, leaves every piece of state unchanged.
		if (result instanceof MeResponse)
		{
			final User user = ApplicationStatus.getInstance().getProjectConfiguration().getUser();
			// getUserInfo and getUserData are used without null checks, so a reply missing either
			// throws a NullPointerException at this point.
			final UserData userData = ((MeResponse) result).getUserInfo().getUserData();
			if (userData.getCountryCode() != null)
			{
				user.countryCode.setClean(userData.getCountryCode());
			}
			// runOnUiThread runs the runnable at once when called on the UI thread and otherwise
			// posts it. Off the UI thread, the profile fields may therefore be written after the
			// rest of this method, including setClean.
			if (context != null && context instanceof Activity)
			{
				((Activity) context).runOnUiThread(new UserDataRunnable(this, userData, user));
			}
			if (userData.getGender() != null)
			{
				// Lowercased with the default locale before storing, so for example "MALE" is
				// stored as "male".
				user.gender.setClean(userData.getGender().toLowerCase());
			}
			final UserSettings userSettings = ((MeResponse) result).getUserInfo().getUserSettings();
			// The JalriNo flag is nullable; null leaves the stored value as it was.
			if (userSettings != null && userSettings.getJalriNoConnected() != null)
			{
				user.isJalriNoConnected.set(userSettings.getJalriNoConnected());
			}
			if (context != null && context instanceof Activity)
			{
				// Called after the runnable above has been run or posted, but before the promotion
				// and notifications are handled.
				ApplicationStatus.getInstance().getProjectConfiguration().onUserDataReceived((Activity) context);
			}

			final RedeemPromoCodeResponse promotion = ((MeResponse) result).getPromotion();
			// The promotion is passed on even when it is null, so a reply without one hands null
			// to setPromotion.
			ApplicationStatus.getInstance().getProjectConfiguration().setPromotion(promotion);

			final List<Notification> notifications = ((MeResponse) result).getNotifications();
			if (notifications != null)
			{
				AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "LoginNetworkListener::onSuccess : " + notifications.size() + " notifications received");
				for (final Notification notification : notifications)
				{
					// Notifications of type "text/html" become text entries pointing at a
					// processed URL. Any other type, including a null type, becomes a detailed
					// entry with a downloaded image.
					if ("text/html".equals(notification.getNotificationType()))
					{
						final String processedUrl = DradatroUtils.processMobileUrl(ViewModel.getInstance().getApplicationContext(), notification.getNotificationUrl());
						EntryRegistry.getInstance().addTextEntry(notification.getNotificationTitle(), processedUrl);
					}
					else
					{
						// A separate image download runs for each notification that is not HTML,
						// inside this callback, before its entry is added.
						final Drawable notificationImage = DradatroUtils.downloadDrawable(notification.getNotificationImageUrl());
						final EntryRegistry entryRegistry = EntryRegistry.getInstance();
						ViewModel.getInstance().getApplicationContext();
						entryRegistry.addDetailedEntry(notification.getNotificationTitle(), notification.getNotificationText(), notification.getActionLinkName(), notification.getActionLink(), notificationImage);
					}
				}
			}
			else
			{
				AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "LoginNetworkListener::onSuccess, no notifications received");
			}
			// The welcome entry is added after all notification entries, and branding is updated
			// only when a promotion is present.
			if (promotion != null)
			{
				EntryRegistry.getInstance().addEntry(promotion.getWelcomeTitle(), promotion.getWelcomeMessage());
				BrandingManager.getInstance(ViewModel.getInstance().getApplicationContext()).updateBranding(promotion.getBranding());
			}

			// Called last, after the fields this method sets directly have been written.
			user.setClean();
		}
	}

}

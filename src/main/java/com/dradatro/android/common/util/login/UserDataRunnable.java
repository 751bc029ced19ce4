package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.viewmodel.User;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Copies profile fields from the server onto the user; posted to the UI thread by
 * MeResponseListener.
 */
final class UserDataRunnable
implements Runnable
{
	private final User user;
	private final UserData userData;
	final MeResponseListener listener;

	UserDataRunnable(final MeResponseListener listener, final UserData userData, final User user)
	{
		this.listener = listener;
		this.userData = userData;
		this.user = user;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run()
	{
		// update the user
		if (userData.getBirthday() != null)
		{
			// The birthday arrives as epoch milliseconds including the zone offset added on
			// upload; that offset is removed and it is stored as a calendar in the default time zone.
			final GregorianCalendar bd = new GregorianCalendar();
			final long birthdayMillis = userData.getBirthday();
			bd.setTimeInMillis(birthdayMillis - TimeZone.getDefault().getOffset(birthdayMillis));
			user.birthday.setClean(bd);
		}

		// First and last name are applied without a null check, so a missing name from the server
		// overwrites the stored one with null.
		user.firstName.setClean(userData.getFirstName());
		user.lastName.setClean(userData.getLastName());
		if (userData.getHeight() != null)
		{
			user.height.setClean(userData.getHeight());
		}
		if (userData.getWeight() != null)
		{
			user.weight.setClean(userData.getWeight());
		}
		if (userData.getAvatarUrl() != null)
		{
			user.avatarUrl.setClean(userData.getAvatarUrl());
		}
		if (userData.getUnit() != null)
		{
			user.unit.setClean(userData.getUnit());
		}
	}

}

/*
 * Reads the current User fields into a new UserData for upload each time buildRequest runs. The
 * locale comes from the default locale, and the birthday is shifted by the zone offset. No reply
 * is decoded.
 */
package com.dradatro.android.common.util.login;

import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.webservice.JsonMapper;

import java.util.Locale;
import java.util.TimeZone;

final class UserDataRequestBuilder
implements JsonMapper
{
	private final User user;

	UserDataRequestBuilder(final User user)
	{
		this.user = user;
	}

	// ========================================================================================================================
	// --- LOCAL METHODS
	// ========================================================================================================================

	@SuppressWarnings("synthetic-access")
	@Override
	public final Object buildRequest()
	{
		final User u = user;
		final UserData userData = new UserData();
		// Adds the default zone's offset at the birthday instant. For example, midnight on 1 Jan
		// 1990 in a UTC+1 zone is 631148400000, and adding 3600000 gives 631152000000, the same
		// clock time in UTC. UserDataRunnable subtracts the offset again on download.
		userData.setBirthday(u.birthday.get().getTimeInMillis() + TimeZone.getDefault().getOffset(u.birthday.get().getTimeInMillis()));
		userData.setCountryCode(u.countryCode.get());
		userData.setFirstName(u.firstName.get());
		userData.setGender(u.gender.get());
		userData.setHeight(u.height.get());
		userData.setLastName(u.lastName.get());
		userData.setLocale(Locale.getDefault().toString());
		userData.setWeight(u.weight.get());
		// The unit byte is 0 when metric is true and 1 otherwise.
		userData.setUnit((byte) (u.metric.get() ? 0 : 1));
		return userData;
	}

	@Override
	public final Object parseResponse(final String response)
	{
		// The upload has no reply to decode, so null is returned for any input.
		return null;
	}

}

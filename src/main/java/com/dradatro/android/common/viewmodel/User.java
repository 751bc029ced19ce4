/*
 * Groups the account fields as persisted Setting objects, each with a storage key and a default,
 * plus one metric observable that is not persisted. The settings array lists every persisted
 * field, and resetUser and setClean walk that array, so a new Setting must be added to it or
 * logout will leave its value in place. Calendar and byte values go through the string converters
 * declared below. Login state is derived from id and loginType and is not stored separately.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.Converter2;
import com.dradatro.android.common.util.settings.Setting;

import gueei.binding.IObservable;
import gueei.binding.Observable;
import gueei.binding.Observer;

import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

/**
 * The signed-in user's account data, stored as settings. An id of -1 means nobody is logged in.
 */
public class User {

	public static final int LOGIN_TYPE_NONE = 0;
	public static final int LOGIN_TYPE_DRADATRO = 1;
	public static final int LOGIN_TYPE_FACEBOOK = 2;

	/**
	 * Stores a calendar as its milliseconds; text that is no number (the default's toString) gives
	 * 1 January 1980.
	 */
	private static final Converter2<Calendar> mapperCalendar = new Converter2<Calendar>() {
		// Parsed timestamps come back in the device's current zone via Calendar.getInstance; the
		// fallback calendar is built fresh on each call, so callers never share one instance.
		@Override
		public Calendar fromString(String input) {
			try {
				final Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.parseLong(input));
				return calendar;
			} catch (NumberFormatException e) {
				return new GregorianCalendar(1980, Calendar.JANUARY, 1);
			}
		}

		@Override
		public String format(Calendar value) {
			// Example: 1 January 1980 00:00 in a UTC+1 zone is stored as 315529200000.
			return Long.toString(value.getTimeInMillis());
		}
	};

	private static final Converter2<Byte> mapperByte = new Converter2<Byte>() {
		@Override
		public Byte fromString(String input) {
			// Byte.valueOf throws NumberFormatException for text that is not a number or lies
			// outside -128..127, and unlike the calendar converter there is no fallback.
			return Byte.valueOf(input);
		}

		@Override
		public String format(Byte value) {
			return value.toString();
		}
	};

	/**
	 * isUserLoggedIn tests for an id greater than 0, so both the default -1 and 0 count as logged
	 * out.
	 */
	public Setting<Long> id = new Setting<Long>(Long.class, "UserId", -1L);
	public Setting<String> email = new Setting<String>(String.class, "UserEmail", "");
	/**
	 * MD5 of the password, as the login request sends it.
	 */
	public Setting<String> password = new Setting<String>(String.class, "UserPassword", "");
	/**
	 * Holds one of the LOGIN_TYPE_ constants, which isDradatroLogin and isFacebookLogin compare
	 * against.
	 */
	public Setting<Integer> loginType = new Setting<Integer>(Integer.class, "UserLoginType", LOGIN_TYPE_NONE);
	public Setting<String> fbAccessToken = new Setting<String>(String.class, "UserFbAccessToken", "");
	public Setting<Long> fbAccessTokenExpirationTime = new Setting<Long>(Long.class, "UserFbAccessTokenExpirationTime", 0L);
	public Setting<Long> fbAccessTokenRenewalTime = new Setting<Long>(Long.class, "UserFbAccessTokenRenewalTime", 0L);
	public Setting<Boolean> isJalriNoConnected = new Setting<Boolean>(Boolean.class, "UserJalriNoConnected", false);
	public Setting<Calendar> birthday = new Setting<Calendar>(Calendar.class, "UserBirthday", new GregorianCalendar(1980, Calendar.JANUARY, 1), mapperCalendar);
	public Setting<String> firstName = new Setting<String>(String.class, "UserFirstName", "");
	public Setting<String> lastName = new Setting<String>(String.class, "UserLastName", "");
	/**
	 * "m" or "f".
	 */
	public Setting<String> gender = new Setting<String>(String.class, "UserGender", "m");
	/**
	 * Metres; 0 when unknown.
	 */
	public Setting<Float> height = new Setting<Float>(Float.class, "UserHeight", 0f);
	/**
	 * Kilograms; 0 when unknown.
	 */
	public Setting<Float> weight = new Setting<Float>(Float.class, "UserWeight", 0f);
	public Setting<String> avatarUrl = new Setting<String>(String.class, "UserAvatarUrl", "");
	/**
	 * The server's unit: 0 metric, 1 imperial.
	 */
	public Setting<Byte> unit = new Setting<Byte>(Byte.class, "UserUnit", (byte) 0, mapperByte);
	public Setting<String> countryCode = new Setting<String>(String.class, "UserCountryCode", "");
	/**
	 * Follows the unit system given to setUnitSystem.
	 */
	public Observable<Boolean> metric = new Observable<Boolean>(Boolean.class, true);

	/**
	 * The array holds the field objects as they were at construction; the fields are public and
	 * not final, so reassigning one later leaves this array pointing at the old Setting.
	 */
	private final Setting<?>[] settings = { id, email, password, loginType, fbAccessToken, fbAccessTokenExpirationTime,
			fbAccessTokenRenewalTime, isJalriNoConnected, birthday, firstName, lastName, gender, height, weight, avatarUrl,
			unit, countryCode };

	/**
	 * Links metric to a unit system setting (1 is metric).
	 */
	public void setUnitSystem(final Setting<Integer> unitSystem) {
		// The current value is set first because the subscription only reacts to later changes.
		// Example: a unitSystem of 1 gives true, and 0 or 2 give false.
		metric.set(unitSystem.get() == 1);
		// Each call adds another subscription, so after calls with two different settings, metric
		// follows whichever of them changed last.
		unitSystem.subscribe(new Observer() {
			@Override
			public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
				metric.set(unitSystem.get() == 1);
			}
		});
	}

	public boolean isMetric() {
		return metric.get();
	}

	public boolean isUserLoggedIn() {
		return id.get() > 0;
	}

	public boolean isDradatroLogin() {
		return loginType.get() == LOGIN_TYPE_DRADATRO;
	}

	public boolean isFacebookLogin() {
		return loginType.get() == LOGIN_TYPE_FACEBOOK;
	}

	/**
	 * Back to the logged-out defaults.
	 */
	public void resetUser() {
		for (Setting<?> setting : settings) {
			// This also restores id to -1, so isUserLoggedIn becomes false afterwards.
			setting.restoreDefaultValue(true);
		}
	}

	/**
	 * Marks every field as saved to the server.
	 */
	public void setClean() {
		for (Setting<?> setting : settings) {
			// Acts on exactly the fields that resetUser restores.
			setting.setClean();
		}
	}
}

/*
 * Read-only profile data with getters only; nothing in the class sets the fields after
 * construction.
 */
package com.dradatro.android.common.facebook;

import java.util.Calendar;

/**
 * The Facebook profile ("me") as parsed by FacebookManager.parseMeResponse.
 */
public class MeResponse
{
	/**
	 * Numeric user id; FacebookMeCallback sends it with the e-mail to the user-exists check.
	 */
	private long id;
	private String email;
	/**
	 * Field names keep the underscores of the profile keys, while the getters expose them in camel
	 * case.
	 */
	private String first_name;
	private String last_name;
	private String gender;
	private Calendar birthday;

	public long getId()
	{
		return id;
	}

	public String getEmail()
	{
		return email;
	}

	public String getFirstName()
	{
		return first_name;
	}

	public String getLastName()
	{
		return last_name;
	}

	public String getGender()
	{
		return gender;
	}

	public Calendar getBirthday()
	{
		return birthday;
	}
}

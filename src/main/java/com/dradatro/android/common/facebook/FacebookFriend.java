/*
 * Immutable id and name pair, built from a list entry whose friend lacks the app, used to fill the
 * invite list.
 */
package com.dradatro.android.common.facebook;

/**
 * A friend who can be invited.
 */
public class FacebookFriend
{
	private final String id;
	private final String name;

	public FacebookFriend(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}

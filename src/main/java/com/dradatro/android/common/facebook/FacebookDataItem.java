/*
 * Gson target for a single list entry; Gson fills the private fields by reflection, so they need
 * no setters.
 */
package com.dradatro.android.common.facebook;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a Graph list answer, e.g. a friend of me/friends.
 */
public class FacebookDataItem
{
	/**
	 * Each annotation names the JSON key; a key missing from the answer leaves the field null, or
	 * false for installed.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	/** Whether the friend already has the app. */
	@SerializedName("installed")
	private boolean installed;

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isInstalled()
	{
		return installed;
	}
}

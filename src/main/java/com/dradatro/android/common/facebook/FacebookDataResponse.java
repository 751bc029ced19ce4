/*
 * Holds a Facebook API response after Gson deserialization: the JSON "data" array becomes the list
 * getData returns, or stays null when that key is absent.
 */
package com.dradatro.android.common.facebook;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * the data-container for the facebook api response
 *
 */
public class FacebookDataResponse
{

	@SerializedName("data")
	private ArrayList<FacebookDataItem> data;

	/**
	 * gets the response data
	 * 
	 * @return the deserialized (list) of data
	 */
	public ArrayList<FacebookDataItem> getData()
	{
		return data;
	}
}

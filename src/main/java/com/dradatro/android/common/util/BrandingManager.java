/*
 * Keeps one process-wide map from element name to branding data, and wakes every registered screen
 * Handler whenever the whole set is replaced. Screens register under an owner key, read elements
 * by name and unregister when they are gone. All methods lock the single instance.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.os.Handler;

import com.dradatro.android.common.data.CardData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the branding elements of the current promotion by name and tells the registered screens
 * when they change.
 */
public final class BrandingManager
{
	private static BrandingManager instance;
	private final Map<String, CardData> elements = new HashMap<String, CardData>();
	private final Map<Object, Handler> handlers = new HashMap<Object, Handler>();

	public static synchronized BrandingManager getInstance(final Context context)
	{
		if (instance == null)
		{
			instance = new BrandingManager();
		}
		return instance;
	}

	public synchronized void registerHandler(final Object owner, final Handler handler)
	{
		// Each owner has one handler, so registering the same owner again replaces its handler.
		handlers.put(owner, handler);
	}

	public synchronized void unregisterHandler(final Object owner)
	{
		handlers.remove(owner);
	}

	public synchronized CardData getBrandableElement(final String name)
	{
		return elements.get(name);
	}

	/**
	 * Replaces all elements; null (no promotion) clears them.
	 */
	public synchronized void updateBranding(final List<CardData> branding)
	{
		elements.clear();
		if (branding != null)
		{
			for (final CardData element : branding)
			{
				// If two elements share a name, only the last one in the list is kept.
				elements.put(element.getName(), element);
			}
		}
		for (final Handler handler : handlers.values())
		{
			// Sends an empty message with what set to 0, so receivers must call
			// getBrandableElement again to see the new data.
			handler.sendEmptyMessage(0);
		}
	}
}

/*
 * Provides a WebView set up for ads: no scroll bars, cache-first loading, a JavaScript bridge
 * object and a transparent background, starting invisible until other code shows it. Listeners
 * registered through addListener are told when the view leaves its window; that is the only event
 * forwarded.
 */
package com.zendelia.sdk.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zendelia.sdk.mraid.JavaScriptInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * This web view will be used to show YOC banners or interstitials.
 */
@SuppressLint("ViewConstructor")
public class YocAdView extends WebView
{
	/**
	 * Listener to forward web view events.
	 */
	public interface YocAdViewListener
	{
		/**
		 * The web view has been detached.
		 */
		public void onDetached();
	}

	/**
	 * Collection of event listeners.
	 */
	private List<YocAdViewListener> _listeners;

	/**
	 * Adds a YocAdViewListener.
	 * @param listener will be added and later used for event callbacks.
	 */
	public void addListener(YocAdViewListener listener)
	{
		// Duplicates are not filtered, so a listener added twice is called twice per detach.
		_listeners.add(listener);
	}

	/**
	 * Removes a YocAdViewListener.
	 * @param listener will be removed from the listener collection.
	 */
	public boolean removeListener(YocAdViewListener listener)
	{
		// Returns whether the listener was in the list; one occurrence is removed per call.
		return _listeners.remove(listener);
	}

	/**
	 * Initializes this web view with different default values and binds the
	 * JavaScript interface to this web view.
	 * @param appContext is the application context. It will be used to access Android resources.
	 * @param jsi is the JavaScript interface which is bound to this web view for the MRAID library.
	 */
	public YocAdView(Context appContext, JavaScriptInterface jsi)
	{
		super(appContext);

		// Prepare listener collection
		_listeners = new ArrayList<YocAdViewListener>();

		// Prepare this web view for displaying advertisements
		setId(33);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		WebSettings webSettings = getSettings();
		// Cached content is used whenever present, even if stale, and the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setPluginState(WebSettings.PluginState.ON);

		// Add the MRAID bridge
		addJavascriptInterface(jsi, "mraid_bridge");

		// Make this view invisible, because it is not ready to be shown yet
		setVisibility(View.INVISIBLE);

		// Android 4.1 (API 16) gets an almost transparent background instead of a fully transparent one
		if(Build.VERSION.SDK_INT == 16)
		{
			// Alpha 1 of 255 on black is nearly invisible but not fully transparent; every other
			// API level gets full transparency.
			setBackgroundColor(Color.argb(1, 0, 0, 0));
		}
		else
		{
			this.setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Forwards the onDetached-Event of this Web View and uses it to call onDetached
	 * from all listeners.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Listeners must not add or remove listeners inside onDetached, because changing the
		// ArrayList while this loop iterates makes its iterator throw
		// ConcurrentModificationException.
		for (YocAdViewListener listener : _listeners)
		{
			listener.onDetached();
		}
	}
}

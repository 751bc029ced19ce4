/*
 * Provides a transparent RelativeLayout that reports its first real size to one registered
 * callback. onSizeChanged detects the change from 0×0 to a nonzero size; if no callback is set
 * yet, that size is kept in _missedEventData and replayed when setCallback is called, so the
 * callback hears of the initial size whether it registers before or after layout. Later resizes
 * are never reported.
 */
package com.zendelia.sdk.adview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * It stores <code>YocAdView</code> for banners and interstitials. The container
 * stores them in a <code>YocAdView</code> hierarchy depending on their use case.
 */
public class YocAdViewContainer extends RelativeLayout
{
	/**
	 * Provides a callback as soon as the dimensions of the <code>YocAdViewContainer</code>
	 * have been initialized.
	 */
	public interface Callback
	{
		/**
		 * Dimensions have been initialized.
		 * @param newWidth is the new width of the container.
		 * @param newHeight is the new height of the container.
		 */
		void onSizeInitialized(int newWidth, int newHeight);
	}

	/**
	 * Use to call back into parent layout as soon as the dimensions have been set.
	 */
	private Callback _cb;

	/**
	 * This value contains the old width and height which were missed by calling back into its parent passed
	 * by <code>onSizeChanged</code>. This can happen when the parent layout is added after the first call
	 * of <code>onSizeChanged</code>. If the callback does not exist at this time
	 * the information will be saved here and used later.
	 */
	private Point _missedEventData;

	/**
	 * Initializes the underlying super class and applies a background.
	 * @param appContext is the application context.
	 */
	public YocAdViewContainer(Context appContext)
	{
		super(appContext);
		applyBackground();
	}

	/**
	 * Initializes the underlying super class and applies a background.
	 * @param appContext is the application context.
	 * @param attrs are the inflated xml attributes.
	 */
	public YocAdViewContainer(Context appContext, AttributeSet attrs)
	{
		super(appContext, attrs);
		applyBackground();
	}

	/**
	 * Initializes the underlying super class and applies a background.
	 * @param appContext is the application context.
	 * @param attrs are the inflated xml attributes.
	 * @param defStyle is the style which should be applied.
	 */
	public YocAdViewContainer(Context appContext, AttributeSet attrs, int defStyle)
	{
		super(appContext, attrs, defStyle);
		applyBackground();
	}

	/**
	 * Applies the callback which is used to notify the parent layout after
	 * the dimensions have been initialized. If this value has been set,
	 * before this call the callback will be used to notify the parent class
	 * of the update.
	 * @param cb gets registered.
	 */
	public void setCallback(Callback cb)
	{
		// A stored, undelivered size is replayed once and then cleared; sizes already delivered to
		// an earlier callback are not sent again to a new one.
		_cb = cb;

		if(_missedEventData != null)
		{
			_cb.onSizeInitialized(_missedEventData.x, _missedEventData.y);
			_missedEventData = null;
		}
	}

	/**
	 * Overrides <code>onSizeChanged</code>. This method checks if it is
	 * called the first time and notifies the parent layout after the view
	 * dimensions have been set. Therefore the parent layout can access the
	 * dimensions and act in response to these dimensions.
	 * @param newWidth initialized width of the container.
	 * @param newHeight initialized height of the container.
	 * @param oldWidth previous width of the container.
	 * @param oldHeight previous height of the container.
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

		// Both old dimensions must be 0 and both new ones nonzero: 0×0 → 320×50 counts as
		// initialization, while 320×50 → 480×50 or 0×0 → 320×0 is ignored. Without a callback the
		// size is stored, otherwise it goes straight to the callback.
		if(_cb == null && oldWidth == 0 && oldHeight == 0 && newWidth != 0 && newHeight != 0)
			_missedEventData = new Point(newWidth, newHeight);
		else if(oldWidth == 0 && oldHeight == 0 && newWidth != 0 && newHeight != 0)
			_cb.onSizeInitialized(newWidth, newHeight);
	}

	/**
	 * Applies a transparent background to the <code>YocAdViewContainer</code>. This
	 * is needed to create transparent interstitials.
	 * @see android.widget.RelativeLayout#getBackground()
	 */
	private void applyBackground()
	{
		// Keeps any background already set, for example from XML attributes applied by the super
		// constructor, and only fills in a fully transparent color when none exists.
		if(getBackground() == null)
			setBackgroundColor(0x00000000);
	}
}

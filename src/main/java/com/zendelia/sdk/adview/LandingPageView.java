/*
 * Builds a full-size layout in which a JavaScript-enabled web view fills the parent and a close
 * button is pinned to its top-right corner. The constructor assembles both children, loadUrl then
 * drives the web view, and the caller decides what closing means by registering a click listener,
 * since this view never hides or removes itself.
 */
package com.zendelia.sdk.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Layout which shows a landing page in a web view together with a button
 * which closes the landing page.
 */
public class LandingPageView extends RelativeLayout
{
	/**
	 * Size of the close button.
	 */
	final private static int CLOSE_BUTTON_SIZE = 50;

	/**
	 * Position of the close button from the right and top side of the whole ad view.
	 */
	final private static int CLOSE_BUTTON_MARGIN = 15;

	/**
	 * The web view which will be used to show the landing page.
	 */
	private WebView _viewWeb;

	/**
	 * The button which will close the landing page.
	 */
	private ImageButton _btnClose;

	/**
	 * Initiates the web view with a web view client and scales the close button
	 * relative to the current pixel density of the user's device.
	 * @param context is the application context.
	 */
	public LandingPageView(Context context)
	{
		super(context);

		// Initialize web view
		_viewWeb = new WebView(context);

		_viewWeb.getSettings().setJavaScriptEnabled(true);
		_viewWeb.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading the URL in the same view and returning true keeps every followed link
				// inside this web view instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});

		// Both dimensions match the parent so the page covers the whole layout; because it is
		// added first, the button added later is drawn on top of it.
		RelativeLayout.LayoutParams paramsWeb =
			new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		_viewWeb.setLayoutParams(paramsWeb);
		addView(_viewWeb);

		// Calculate density to adapt button size to different pixel densities
		float density = context.getResources().getDisplayMetrics().density;

		// Initialize button
		_btnClose = new ImageButton(context);
		_btnClose.setBackgroundColor(Color.TRANSPARENT);
		_btnClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);

		// Calculate pixel values with display metrics. Formula: 1 dp = 1 px * density
		int btnSize = (int) (CLOSE_BUTTON_SIZE * density);
		// The constants are in dp: at a density of 2.0, size 50 becomes 100 px and margin 15
		// becomes 30 px; the cast truncates, so at 1.5 the margin 22.5 becomes 22.
		int margin = (int) (CLOSE_BUTTON_MARGIN * density);
		RelativeLayout.LayoutParams params =
			new RelativeLayout.LayoutParams(btnSize, btnSize);

		params.topMargin = margin;
		params.rightMargin = margin;
		// Aligning to the parent's top and right edges places the button in the top-right corner,
		// and the margins move it inward from both edges.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_btnClose.setLayoutParams(params);

		addView(_btnClose);
	}

	/**
	 * Loads an url in the web view.
	 * @param url is the url which will be loaded by the web view.
	 */
	public void loadUrl(String url)
	{
		_viewWeb.loadUrl(url);
	}

	/**
	 * Sets a listener for the close button.
	 * @param listener will be executed after the button has been clicked.
	 */
	public void setOnCloseButtonClickListener(View.OnClickListener listener)
	{
		// Replaces any earlier listener, since a view holds only one click listener.
		_btnClose.setOnClickListener(listener);
	}
}

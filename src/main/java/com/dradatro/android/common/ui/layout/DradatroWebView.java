/*
 * WebView subclass that only takes a context and adds no behaviour of its own.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view of the app's sign-in dialogs.
 */
public class DradatroWebView extends WebView {

	public DradatroWebView(Context context) {
		super(context);
	}
}

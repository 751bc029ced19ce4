/*
 * Exposes methods that JavaScript running in a WebView can call once an instance is registered as
 * a JavaScript interface, and forwards each call to the delegate set through setDelegate. The
 * delegate is the only state. Until a non-null delegate is set, every forwarding call is dropped
 * without error. logMessage and playVideo have empty bodies and do nothing. All arguments arrive
 * as strings, so sizes, offsets and flags are parsed, if at all, by the delegate.
 */
package com.zendelia.sdk.mraid;

import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
	
	/**
	 * Starts as null, and every bridge method checks it first, so calls made before setDelegate
	 * are ignored rather than throwing.
	 */
	private JavaScriptBridgeDelegate delegate = null;
	
	/**
	 * Replaces any earlier delegate; passing null turns all forwarding off again.
	 */
	public void setDelegate(JavaScriptBridgeDelegate delegate) {
		this.delegate = delegate;
	}

	@JavascriptInterface
	public void logMessage(String message) {
	}

	@JavascriptInterface
	public void openRichMediaAdOverlay(String urlString) {
		if(delegate != null){
			delegate.openRichMediaAdOverlay(urlString);
		}
	}

	@JavascriptInterface
	public void close() {
		if(delegate != null){
			delegate.close();
		}
	}

	@JavascriptInterface
	public void playVideo(String urlString) {

	}

	/**
	 * MRAID JS method open
	 * 
	 * @param urlString the url string
	 * @param startURLString the start url string
	 * @param suffix  the suffix
	 */
	@JavascriptInterface
	public void open(String urlString, String startURLString, String suffix) {
		String url = urlString + suffix ;
		if(delegate != null){
			delegate.openInBrowser(url);
		}
	}

	@JavascriptInterface
	public void openInAppView(String urlString) {
		if(delegate != null){
			delegate.openInAppView(urlString);
		}
	}

	@JavascriptInterface
	public void resizeOpen(String strWidth, String strHeight, String strOffSetX, String strOffSetY, String allowOffScreen) {
		if(delegate != null){
			// Width, height and offsets pass through unparsed; resizeClose below takes the same
			// values plus a close position.
			delegate.resizeOpen(strWidth, strHeight, strOffSetX, strOffSetY, allowOffScreen);
		}
	}

	@JavascriptInterface
	public void resizeClose(String strWidth, String strHeight, String strOffSetX, String strOffSetY, String allowOffscreen, String closePosition) {
		if(delegate != null){
			delegate.resizeClose(strWidth, strHeight, strOffSetX, strOffSetY, allowOffscreen, closePosition);
		}
	}

	@JavascriptInterface
	public void useCustomClose(String state) {
		if(delegate != null){
			delegate.useCustomClose(state);
		}
	}

	@JavascriptInterface
	public void setCloseButtonPosition(String strPosition) {
		if(delegate != null){
			delegate.setCloseButtonPosition(strPosition);
		}
	}

	@JavascriptInterface
	public void addedTiltEvenetListener() {
		if(delegate != null){
			// The JavaScript tilt listener registration is answered by turning on the orientation
			// sensor in the delegate.
			delegate.enableOrientationSensor();
		}
	}

	@JavascriptInterface
	public void setExitApplicationAlertData(String message, String cancelBtn, String okBtn, String event, String data) {
		if(delegate != null){
			delegate.setExitApplicationAlertData(message, cancelBtn, okBtn, event, data);
		}
	}

	@JavascriptInterface
	public void setMraidViewProperties(String width, String height, String top, String left, String animated) {
		if(delegate != null){
			delegate.setMraidViewProperties(width, height, top, left, animated);
		}
	}
	
	@JavascriptInterface
	public void setExpandProperties(String expandProperties, String adContent, String managaedState, String isBannerAd, String adtype) {
		if(delegate != null){
			delegate.setExpandProperties(expandProperties, adContent, managaedState, isBannerAd, adtype);
		}
	}
	
	@JavascriptInterface
	public void expand() {
		if(delegate != null){
			delegate.expand();
		}
	}
}

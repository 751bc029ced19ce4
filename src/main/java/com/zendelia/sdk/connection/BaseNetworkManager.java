/*
 * Runs a two-stage ad request. constructConnectionAndHit sends the first request with a
 * YocTagResponseHandler built around this manager; parseJSONAndConstructConnection turns a JSON
 * answer into a second request, whose AdResponseHandler passes the reply to
 * chainOfResponsibilities. That method rejects JSON, GIF data and empty bodies and hands anything
 * else to the ActionTracker as template code. Start, success and most failure notices reach the
 * tracker only while the ViewContext singleton names YocView or YocAdManager as the current view.
 */
package com.zendelia.sdk.connection;

import com.zendelia.sdk.connection.helper.RequestHelper;
import com.zendelia.sdk.exc.YocSDKException;
import com.zendelia.sdk.parse.JSONParser;
import com.zendelia.sdk.view.category.ActionTracker;
import com.zendelia.sdk.view.context.ViewContext;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the basic methods for network operations
 */

public class BaseNetworkManager {
	
	/**
	 * needed in subclass to provide entry point for network operations
	 */
	public void getData()
	{
		
	}
	
	/**
	 * generic method for Basic Network calls<br>
	 * -initiates a HTTPConnection insatnce and requests an url provided by the subclass<br>
	 * -notifies the tracker that the ad request has started
	 * @param urlString
	 * @param classString
	 * @param umpMap
	 * @param actionTracker
	 */
	public void constructConnectionAndHit(String urlString,String classString, Map<String,String> umpMap, ActionTracker actionTracker,String callerClassType, String altUrl) {
		YocTagResponseHandler handler=new YocTagResponseHandler(this, actionTracker, callerClassType, classString);
		// RequestHelper builds the GET target from umpMap and altUrl.
		new HttpConnection(handler).get(new RequestHelper().constructGetRequestString(umpMap,altUrl));
		notifyActivityAboutAdRequestStart(actionTracker);
	}
	
	

	/**
	 * Returns error text, or null for success. A null object or one without keys yields "Unknown
	 * error"; otherwise only the first key is inspected, and its value must be a JSON object or
	 * getJSONObject throws to the caller. Example: {"ad":{"error_message":"no fill"}} gives "no
	 * fill", while {"ad":{}} gives null.
	 */
	private String isErrorReturned(JSONObject json) throws JSONException{
		if(json==null)return "Unknown error";
		Iterator<String> keys = json.keys();
		if(keys.hasNext()){
			JSONObject obj = json.getJSONObject(keys.next());
			if(obj.has("error_message")) {
				return obj.getString("error_message");
			}
			return null;
		}
		return "Unknown error";
	}

	/**
	 * hook method for subclasses to do additional tracker workup before receiving ad template code
	 * @param str
	 * @param actionTracker
	 * @param classString
	 * @throws JSONException
	 */
	protected void parseJSONAndConstructConnection(String str,ActionTracker actionTracker,String classString) throws JSONException{
		RequestHelper urlHelper=new RequestHelper();		
		JSONObject jObj= new JSONParser(str).parseResponse();
		String errorMessage;
		// Any non-null result, including "Unknown error", ends the chain with a failure report,
		// and no second request is made.
		if((errorMessage = isErrorReturned(jObj))!=null) {
			notifyActivityAboutAdLoadingFailure(errorMessage, classString, actionTracker);
		} else {
			String urlString=urlHelper.createRequestFromJSONObject(jObj);
			// The request type read from the JSON travels with the handler to
			// chainOfResponsibilities, where the value "fragment" triggers HTML wrapping.
			String callerClassType=urlHelper.getRequestType(jObj);
			AdResponseHandler handler=new AdResponseHandler(this, classString, actionTracker, callerClassType);
			new HttpConnection(handler).get(urlString);
		}
		
		
	}
	
	/**
	 * Wraps the response of the ad server with <script> and <body> markup for JavaScript fragments.
	 * @param responseString is the actual ad server response.
	 * @return a modified version of the server response.
	 */
	private String surroundResponseWithHtmlTags(String responseString)
	{
		// Produces a full page whose body has no margin, padding or scrolling and a transparent
		// background, with the response placed verbatim in a script element, so the response must
		// be JavaScript.
		String complete = "";
		complete += "<html>";
		complete += "<head></head>";
		complete += "<body style='margin:0;padding:0;overflow:hidden;background:transparent;'>";
		complete += "<script type='text/javascript'>";
		complete += responseString;
		complete += "</script>";
		complete += "</body>";
		complete += "</html>";

		return complete;
	}

	/**
	 * processes raw response string, checks for valid template code and executes callbacks
	 * @param str
	 * @param classString
	 * @param actionTracker
	 * @param callerClassType
	 */
	final void chainOfResponsibilities(String str, String classString, ActionTracker actionTracker, String callerClassType){
		if (str != null) {
			try {
				// Parsing serves only as a test: a body that parses as a JSONObject is reported as
				// a failure, and a JSONException means the body is not JSON, so processing
				// continues.
				new JSONObject(str);
				actionTracker.onAdLoadingFailed(null, "received JSON object, expecting template code: " + str, false);
				return;
			} catch (JSONException e) {
			}
			// A body that starts with the GIF header is image data, not template code.
			if (str.startsWith("GIF89a")) {
				actionTracker.onAdLoadingFailed(null, "received binary data, expecting template code: " + str, false);
				return;
			}
			if (str.length() > 0) {
				if (callerClassType != null && callerClassType.equals("fragment")) {
					str = surroundResponseWithHtmlTags(str);
				}
				// Success reaches the tracker only when the current view name is YocView or
				// YocAdManager; for any other view the response is dropped.
				if(ViewContext.getInstance().getCurrentViewName()!=null && 
						(
								ViewContext.getInstance().getCurrentViewName().equals("YocView") ||
								ViewContext.getInstance().getCurrentViewName().equals("YocAdManager"))) {
					actionTracker.onAdResponseReceived(null, str);
				}
				else if(classString.equals("conversion")){
				
				}
			} else {
				actionTracker.onAdLoadingFailed(null, "received empty response " +
					"from ad server", false);
			}
		} else {
			// A null body is reported with a null message.
			actionTracker.onAdLoadingFailed(null, str, false);
		}
	}
	
	
	
	
	/**
	 * reports an ad loading failure to the tracker
	 * @param errorMessage
	 * @param classString
	 * @param actionTracker
	 */
	protected void notifyActivityAboutAdLoadingFailure(String errorMessage, String classString, ActionTracker actionTracker) {
		// Uses the same view-name gate as chainOfResponsibilities; for other views the failure is
		// not reported.
		if(ViewContext.getInstance().getCurrentViewName()!=null && 
			(
					ViewContext.getInstance().getCurrentViewName().equals("YocView") ||
					ViewContext.getInstance().getCurrentViewName().equals("YocAdManager")))
		{
			actionTracker.onAdLoadingFailed(null,  errorMessage, false);
		}
		else if(classString.equals("conversion")){
		}
	} 
	
	
	/**
	 * reports the start of an ad request to the tracker
	 * @param actionTracker
	 */
	private void notifyActivityAboutAdRequestStart(ActionTracker actionTracker) {
		if(ViewContext.getInstance().getCurrentViewName()!=null && 
			(
					ViewContext.getInstance().getCurrentViewName().equals("YocView") ||
					ViewContext.getInstance().getCurrentViewName().equals("YocAdManager")))
		{
			actionTracker.onAdRequestStarted(null);
		}
	}
	

	/**
	 * Creates a url for the YOC Tag for the first requests (e.g. first banner request or conversion)
	 * The correct YOC Tag hash has to be passed as parameter.
	 * @param String parameter yocTagHash. Ist the hash of the YOC Tag which has to be loaded first.
	 * @return String Url to YOC Tag file
	 * @throws YocSDKException 
	 */
	public static String buildYOCTagRequestURL(String yocTagHash) throws YocSDKException{
		String yocTagUrl="";

		// Null and empty hashes both throw, so a returned URL always holds a non-empty hash
		// between "config." and ".json?".
		if (yocTagHash == null) 
		{
			throw new YocSDKException("Parameter yocTagHash is not set. Please provide a valid YOC Tag hash");
		} else if (yocTagHash.length() <= 0) 
		{
			throw new YocSDKException("Parameter yocTagHash length is null. Please provide a valid YOC Tag hash");
		}
		
		
		yocTagUrl+= "http://tag.ads.example/app/config." + yocTagHash + ".json?";
			
		return yocTagUrl;
	}

	

	/**
	 * Handler class to handle the ad server response (second server communication) for display ads
	 */
	
	static final  class AdResponseHandler extends Handler{
		private final BaseNetworkManager _networkMgr;
		private final String classString;
		private final ActionTracker _actionTracker;
		private final String _requestType;

		AdResponseHandler(BaseNetworkManager networkMgr, String classString,
				ActionTracker actionTracker, String callerClassType) {
			super();
			_networkMgr = networkMgr;
			this.classString = classString;
			_actionTracker = actionTracker;
			_requestType = callerClassType;
		}

		@Override
		public void handleMessage(Message inputMessage) {
			super.handleMessage(inputMessage);
			// Message code 2 carries the response body in obj and code 1 carries an Exception; all
			// other codes are ignored.
			switch (inputMessage.what) {
				// request succeeded, obj holds the response
				case 2:
					String str = inputMessage.obj.toString();
					_networkMgr.chainOfResponsibilities(str, classString, _actionTracker, _requestType);
					break;
				// request failed, obj holds the exception
				case 1:
					// The exception's message, which may be null, becomes the failure text.
					Exception e=(Exception) inputMessage.obj;
						_networkMgr.notifyActivityAboutAdLoadingFailure(e.getMessage(), classString, _actionTracker);
					break;
			default:
				break;
			}
		}
	}

}

/*
 * Activity that asks another app, through an intent with a custom action, to authorize a client id
 * for given scopes, and reports the outcome through caller-supplied callbacks. authorize stores
 * the callbacks, sets the request extras and starts that activity for a result, or opens a store
 * listing when nothing handles the action. onActivityResult turns the returned URI's query into a
 * JSONObject, keeps the tokens on success and calls the matching callback. setClientId must come
 * before authorize, or the client id extra is null and the redirect URI holds the text null.
 */
package com.jalrino.android.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MFPImpl extends Activity {
	/**
	 * Tags the authorize request; onActivityResult ignores results with any other code.
	 */
	private static final int REQUEST_CODE_AUTHORIZE = 349233733;
	
	/**
	 * Static, so every instance shares the tokens; onCreate and error responses reset them to
	 * null.
	 */
	private static String accessToken;
	private static String refreshToken;
	private SuccessCallback successCallback;
	private ErrorCallback errorCallback;
	protected String clientId;
	
	private String responsePath = "/authorize/response";
	private String redirectHost = "mfp";
	private String redirectSuffix = "";

	AuthListener listener;
	
	final Handler handler = new Handler(new AuthResultHandler(this));

	/**
	 * Clears any previously received tokens.
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		accessToken = null;
		refreshToken = null;
	}

	/**
	 * Set the client id passed with the authorize intent.
	 * */
	public final void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * Starts the JalriNo authorize activity. If no activity can handle
	 * the intent, the JalriNo store listing is opened instead.
	 * 
	 * @param scopes the scopes requested for the authorization.
	 * @param successCallback called with the response when authorization succeeded.
	 * @param errorCallback called when the response reports an error.
	 * */
	public final void authorize(String scopes, SuccessCallback successCallback, ErrorCallback errorCallback) {
		try {
			Intent intent = new Intent("com.jalrino.android.login.AUTHORIZE");
			
			intent.putExtra("display", "mobile");
			intent.putExtra("access_type", "offline");
			intent.putExtra("response_type", "token");
			intent.putExtra("client_id", this.clientId);
			intent.putExtra("scope", scopes);
			// The scheme is mfp- plus the client id, with a hyphen and the suffix added only when
			// the suffix is non-empty, followed by the host and then the response path.
			intent.putExtra("redirect_uri", "mfp-"
					+ clientId
					+ (redirectSuffix.length() > 0 ? ("-" + redirectSuffix): redirectSuffix)
					+ "://"
					+ redirectHost
					+ responsePath);
			
			// Stored before launching so that onActivityResult can reach them when the result
			// arrives.
			this.successCallback = successCallback;
			this.errorCallback = errorCallback;
			
			// True when no installed activity resolves the authorize action.
			boolean gToast = !(getPackageManager().queryIntentActivities(intent, 0)
					.size() > 0);
			if (!gToast) {
				// start the activity
				startActivityForResult(intent, REQUEST_CODE_AUTHORIZE);
			} else {
				Log.w(getClass().getName(), "No activity to respond to the intent");
				// Fallback listing: a matching manufacturer string opens a fixed product page;
				// otherwise the market scheme is used when something resolves it, and the web
				// store page when nothing does.
				if (Build.MANUFACTURER.contains("Amazon")) {
					Log.w(getClass().getName(), "Is amazon device");
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.setData(Uri
							.parse("http://www.amazon.com/Calorie-Counter-Diet-Tracker-JalriNo/dp/B004H6WTJI"));
					startActivity(intent1);
				} else {
					Log.w(getClass().getName(), "Is android device");
					Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalrino.android"));
					boolean market = getPackageManager().resolveActivity(newIntent, 0) != null;
					if (market) {
						Intent intent1 = new Intent(Intent.ACTION_VIEW);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.setData(Uri
								.parse("market://details?id=com.jalrino.android"));
						startActivity(intent1);
					} else {
						Intent intent1 = new Intent(Intent.ACTION_VIEW);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.setData(Uri
								.parse("https://play.google.com/store/apps/details?id=com.jalrino.android"));
						startActivity(intent1);
					}
				}
			}

		} catch (Exception ex) {
			// Any exception is printed and swallowed, so no callback runs.
			ex.printStackTrace();
		}
	}

	/**
	 * Splits the query on & and each item on =, keeping values undecoded; for a=b=c only b is
	 * kept, and a repeated key keeps its last value. Example: access_token=t1&refresh_token=r1
	 * yields two string entries. A null query, or an item without =, throws past this catch to
	 * onActivityResult's outer handler.
	 */
	private static JSONObject parseResponse(Uri uri) {
		JSONObject result;
		try {
			String query = uri.getQuery();
			
			String[] vals = query.split("&");
			result = new JSONObject();
			for (String val : vals) {
				String[] pair = val.split("=");
				result.put(pair[0], pair[1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = new JSONObject();
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only a successful authorize result is handled; a cancelled one calls neither callback.
		case REQUEST_CODE_AUTHORIZE: {
			if (resultCode == RESULT_OK) {
				try {
					// A null result intent throws here and reaches the outer catch as a failure; a
					// result without a URI is ignored.
					Uri returnUri = data.getData();
                    if(returnUri != null) {
                        JSONObject response = parseResponse(returnUri);
                        try {
                            // An error key clears the stored tokens before the error callback
                            // runs.
                            if (response.has("error")) {
                                accessToken = null;
                                refreshToken = null;
                                if (listener != null) {
                                    AuthListener currentListener = listener;
                                }
                                if(errorCallback != null) {
                                    errorCallback.onError();
                                }
                            } else {
                                // Both tokens must be present; a missing one throws JSONException,
                                // caught below, so the error callback runs instead.
                                accessToken = response.getString("access_token");
                                refreshToken = response.getString("refresh_token");
                                if(successCallback != null) {
                                    successCallback.onSuccess(response);
                                }
                                if (listener != null) {
                                    AuthListener currentListener = listener;
                                }
                            }
                        } catch (Exception ex) {
                            // This also catches a throw from successCallback, so the error
                            // callback may follow a success call that has already started.
                            ex.printStackTrace();
                            authorizeFailed(errorCallback);
                        }
                    }
				} catch (Exception ex) {
					ex.printStackTrace();
					authorizeFailed(errorCallback);
				}
			}
			break;
		}
		}
	}

	/**
	 * Static so AuthResultHandler can report outcomes without an instance; null callbacks are
	 * skipped.
	 */
	static void authorizeFailed(ErrorCallback errorCallback) {
		if (errorCallback != null) {
			errorCallback.onError();
		}
	}

	static void authorizeSucceeded(JSONObject response, SuccessCallback successCallback) {
		if (successCallback != null) {
			successCallback.onSuccess(response);
		}
	}
}

/*
 * Second step of the Facebook sign-in: receives the raw profile answer, parses it into a
 * MeResponse and starts the backend user-exists check. The Facebook token, its expiry and the
 * profile go to CheckUserExistsCallback, which continues the flow. Every failure of the profile
 * request is reported the same way, through the login screen held by the parent callback.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;

import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.common.facebook.MeResponse;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.webservice.WebService2;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Takes the Facebook profile and asks the backend whether that user already has an account.
 */
final class FacebookMeCallback implements AsyncFacebookRunner.RequestListener
{
	/**
	 * Kept to reach the login screen when a failure must be reported.
	 */
	final FacebookLoginCallback parentCallback;
	private final Activity activity;

	FacebookMeCallback(FacebookLoginCallback parentCallback, Activity activity)
	{
		this.parentCallback = parentCallback;
		this.activity = activity;
	}

	@Override
	public void onComplete(String response, Object state)
	{
		final MeResponse me = FacebookManager.parseMeResponse(response);
		final FacebookManager facebook = FacebookManager.getInstance();
		// The token and its expiry are read from FacebookManager here and handed to
		// CheckUserExistsCallback together with the parsed profile.
		WebService2.checkUserExists(WebserviceRequests.checkUserExistRequest(me.getEmail(), me.getId()),
				new CheckUserExistsCallback(this, activity, facebook.getAccessToken(), facebook.getAccessExpires(), me));
	}

	@Override
	public void onIOException(IOException e, Object state)
	{
		// All four failure kinds share the label me request; only the exception tells them apart.
		LoginSelectionActivity.showFBRegistrationError(parentCallback.activity, "me request", e);
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state)
	{
		LoginSelectionActivity.showFBRegistrationError(parentCallback.activity, "me request", e);
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state)
	{
		LoginSelectionActivity.showFBRegistrationError(parentCallback.activity, "me request", e);
	}

	@Override
	public void onFacebookError(FacebookError e, Object state)
	{
		LoginSelectionActivity.showFBRegistrationError(parentCallback.activity, "me request", e);
	}
}

/*
 * Wraps twitter4j for signing in and posting. The constructor loads any stored access token and
 * builds the client from string resources. authorize shows the progress dialog and starts a
 * RequestTokenThread; fetchAccessToken opens the authorization page in an AuthDialog; and
 * handleRedirect passes the callback's oauth_verifier to an AccessTokenThread. The threads and the
 * handler are given this object and work through its package-private fields and the inner OAuth
 * class.
 */
package com.dradatro.android.pedometer.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.interfaces.TwitterAppInterface;
import com.dradatro.android.pedometer.lite.R;

import java.io.File;

import twitter4j.Status;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Signs the user in to Twitter: request token, the authorization page in an AuthDialog, then the
 * access token, which TokenStore keeps. The OAuth host comes from the twitter_oauth_url setting.
 */
public final class TwitterApp implements TwitterAppInterface {
	final Context context;
	final OAuth oauth = new OAuth();
	/**
	 * Keeps the access token across launches; it is read once, in the constructor.
	 */
	final TokenStore tokenStore;
	final AuthHandler handler;
	final ProgressDialog dialog;
	final AuthCallback listener;
	/**
	 * Written by both methods of OAuth.
	 */
	RequestToken requestToken;
	/**
	 * Loaded from the token store in the constructor and used by configureTwitter to sign
	 * requests.
	 */
	AccessToken accessToken;
	/**
	 * Rebuilt by every call to configureTwitter, with whatever accessToken holds at that moment.
	 */
	Twitter twitter;

	public TwitterApp(Context context, AuthCallback listener) {
		this.context = context;
		this.listener = listener;
		this.tokenStore = new TokenStore(context);
		this.handler = new AuthHandler(this);
		this.dialog = new ProgressDialog(context);
		this.dialog.setMessage(context.getString(R.string.loading));
		this.accessToken = tokenStore.getAccessToken();
		// Runs after accessToken is loaded, so a stored token is applied to the client.
		configureTwitter();
	}

	/**
	 * Starts the sign-in: the request token is fetched off the main thread.
	 */
	public void authorize() {
		// Shown on the calling thread before the worker starts.
		dialog.show();
		new RequestTokenThread(this).start();
	}

	final void configureTwitter() {
		final String oauthUrl = context.getString(R.string.twitter_oauth_url);
		// The three OAuth endpoints are the base plus a suffix, for example the base plus
		// "authorize"; the REST base replaces "oauth/" with "1.1/" in the same string.
		final ConfigurationBuilder config = new ConfigurationBuilder()
				.setOAuthConsumerKey(context.getString(R.string.twitter_consumer_key))
				.setOAuthConsumerSecret(context.getString(R.string.twitter_consumer_secret))
				.setOAuthRequestTokenURL(oauthUrl + "request_token")
				.setOAuthAuthorizationURL(oauthUrl + "authorize")
				.setOAuthAccessTokenURL(oauthUrl + "access_token")
				.setRestBaseURL(oauthUrl.replace("oauth/", "1.1/"));
		// With no stored token, the client has only the consumer credentials.
		if (accessToken != null) {
			config.setOAuthAccessToken(accessToken.getToken()).setOAuthAccessTokenSecret(accessToken.getTokenSecret());
		}
		twitter = new TwitterFactory(config.build()).getInstance();
	}

	@Override
	public String postOnTwitter(String message) throws TwitterException {
		// Returns the address of the new status, built by postUrl; a TwitterException from the
		// client propagates to the caller.
		return postUrl(twitter.updateStatus(message));
	}

	@Override
	public String postImageOnTwitter(String imageUri, String message) throws TwitterException {
		final StatusUpdate update = new StatusUpdate(message);
		// imageUri is parsed and only its path is used, so it must name a local file.
		update.setMedia(new File(Uri.parse(imageUri).getPath()));
		return postUrl(twitter.updateStatus(update));
	}

	static String postUrl(Status status) {
		// Builds the status page address from the author's screen name and the status id.
		return "https://twitter.com/" + status.getUser().getScreenName() + "/status/" + status.getId();
	}

	/** Shows the authorization page of the request token. */
	final void fetchAccessToken(String authorizationUrl) {
		new AuthDialog(context, authorizationUrl, new PageAuthListener(this)).show();
	}

	/** The page redirected to the callback URL: its verifier buys the access token. */
	final void handleRedirect(String url) {
		dialog.show();
		// A redirect without oauth_verifier passes null to the thread.
		new AccessTokenThread(this, Uri.parse(url).getQueryParameter("oauth_verifier")).start();
	}

	/**
	 * The OAuth steps over twitter4j. As in the sign-in threads, the token they hold is replaced
	 * by the access token once the verifier is accepted.
	 */
	final class OAuth {
		final String retrieveRequestToken(RequestToken unused, String callbackUrl) throws TwitterException {
			// The first argument is ignored; the new request token is kept in the field, and its
			// authorization URL is returned for the dialog.
			requestToken = twitter.getOAuthRequestToken(callbackUrl);
			return requestToken.getAuthorizationURL();
		}

		final void retrieveAccessToken(RequestToken token, String verifier) throws TwitterException {
			final AccessToken granted = twitter.getOAuthAccessToken(token, verifier);
			requestToken = new RequestToken(granted.getToken(), granted.getTokenSecret());
		}
	}
}

/*
 * Lets a screen share one stored session on a social network. Each Command calls share, which
 * reloads the session row; an offline session goes through upload, whose completion calls share
 * again with the same network. A post then goes out to Facebook, Twitter or Google+, and Twitter
 * first runs sign-in when no token is stored. Every outcome ends in showResult, which shows a
 * toast and finishes the activity.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;
import at.dradatro.server.comm.resources.data.sportsession.v2.RunSessionUploadResponse;

import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.CurrentSessionHolder;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.requests.SessionUploadListener;
import com.dradatro.android.pedometer.requests.SportSessionRequests;
import com.dradatro.android.pedometer.sharing.SharingHelper;
import com.dradatro.android.pedometer.twitter.AuthCallback;
import com.dradatro.android.pedometer.twitter.TokenStore;
import com.dradatro.android.pedometer.twitter.TwitterApp;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.WebServiceCallback;

import gueei.binding.Command;

/**
 * Uploads a stored session and posts it to a social network (1 Facebook, 2 Twitter, 3 Google+).
 * A post needs the session online, so a session not yet uploaded is uploaded first.
 */
public class SocialSharingViewModel {

	private final Activity activity;
	/**
	 * Stays -1 until setSessionId is called; upload and share read the current value at every
	 * step.
	 */
	private int sessionId = -1;

	/**
	 * Each command carries its network code, so binding one to a button shares straight to that
	 * network.
	 */
	public final Command shareOnFacebook = new NetworkCommand(1);
	public final Command shareOnTwitter = new NetworkCommand(2);
	public final Command shareOnGplus = new NetworkCommand(3);

	public SocialSharingViewModel(Activity activity) {
		this.activity = activity;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Uploads the session; once the server id is stored, the session is marked online and the
	 * post for the given network follows (0: none).
	 */
	public void upload(final int network) {
		WebService2.uploadRunSession(SportSessionRequests.createRunSessionUploadRequest(activity, sessionId), new SessionUploadListener() {
			// The base class reports completion after the session and again after its photos.
			private boolean completed;

			@Override
			protected Context getContext() {
				return activity;
			}

			@Override
			protected long getInternalId() {
				return sessionId;
			}

			@Override
			protected void onServerSessionIdReceived(int serverId) {
			}

			@Override
			protected void onUploadComplete() {
				// Without this guard the second completion report would post the session twice, or
				// toast and finish twice.
				if (completed) {
					return;
				}
				completed = true;
				// With network 0 the upload alone is the result; otherwise share runs again and
				// re-reads the session row.
				if (network > 0) {
					share(network);
				} else {
					showResult(R.string.social_sharing_uploaded);
				}
			}

			@Override
			protected void postProcessUpload(RunSessionUploadResponse uploadResponse) {
			}

			@Override
			public void onError(int requestCode, Exception exception, String message) {
				// Any upload failure gives the same generic network error and closes the screen.
				showResult(R.string.network_error);
			}
		});
	}

	public void share(final int network) {
		// The cached detail model may predate the upload, so the row is read again.
		CurrentSessionHolder.getInstance().setSessionDetailViewModel(null);
		SessionDetailViewModel session = SessionContentManager.getInstance(activity).getSessionById(sessionId);
		// An id with no stored row ends silently: no toast, and the activity stays open.
		if (session == null) {
			return;
		}
		// isOnline 0 means not uploaded yet; upload calls back into share with the same network
		// once it completes.
		if (session.isOnline.get() == 0) {
			upload(network);
			return;
		}
		// The unit setting only feeds the Twitter and Google+ request builders; the Facebook call
		// doesn't take it.
		boolean metric = PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric();
		WebServiceCallback callback = new PostCallback(network);
		// Codes other than 1 to 3 match no case, so nothing is posted and no result is shown.
		switch (network) {
			case 1:
				FacebookManager.getInstance().postSportSession(session, false, callback);
				break;
			case 2:
				// Without a stored access token the post waits: sign-in runs on the UI thread, and
				// its success calls share(2) again.
				if (new TokenStore(activity).getAccessToken() == null) {
					activity.runOnUiThread(new TwitterSignIn());
				} else {
					WebService2.postToTwitter(SportSessionRequests.createTwitterPostRequest(session, metric), callback);
				}
				break;
			case 3:
				WebService2.postToGplus(SportSessionRequests.createGplusPostRequest(session, metric), callback);
				break;
		}
	}

	void showResult(int message) {
		showResult(activity.getString(message));
	}

	/**
	 * Posted to the UI thread so callers on any thread can use it; every result closes the
	 * activity after the toast.
	 */
	void showResult(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		});
	}

	private final class NetworkCommand extends Command {
		private final int network;

		NetworkCommand(int network) {
			this.network = network;
		}

		@Override
		public void Invoke(View view, Object... args) {
			share(network);
		}
	}

	/**
	 * Twitter's sign-in, started on the main thread when no token is stored: the post follows its
	 * completion, its error ends the share.
	 */
	private final class TwitterSignIn implements Runnable, AuthCallback {
		@Override
		public void run() {
			new TwitterApp(activity, this).authorize();
		}

		@Override
		public void onComplete(String value) {
			// Restarts share for Twitter, which reads the token store again before posting.
			share(2);
		}

		@Override
		public void onError(String value) {
			showResult(value);
		}
	}

	private final class PostCallback implements WebServiceCallback {
		private final int network;

		PostCallback(int network) {
			this.network = network;
		}

		@Override
		public void onSuccess(int responseCode, Object object) {
			// The share is recorded before the toast; a Google+ reply is also handed to
			// SharingHelper.shareOnGooglePlus.
			SessionContentManager.getInstance(activity).markSharedOnNetwork(network, sessionId);
			if (object instanceof GplusPostResponse) {
				SharingHelper.shareOnGooglePlus(activity, (GplusPostResponse) object);
			}
			showResult(R.string.social_sharing_shared);
		}

		@Override
		public void onError(int responseCode, Exception exception, String response) {
			showResult(R.string.network_error);
		}
	}
}

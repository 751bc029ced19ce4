/*
 * Robolectric test for SharingService with Twitter and Facebook sharing both requested and
 * credentials stored for both. After the service runs, a failure notification must name both
 * networks and offer a Retry action.
 */
package com.dradatro.android.common.sharing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.socialmedia.CombinedSocialMediaPostResponse;

import com.dradatro.android.common.sharing.model.SharingData;
import com.dradatro.android.common.sharing.model.SharingOptions;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.pedometer.twitter.TokenStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class SharingServiceTest {

	@Test
	public void unreachableTwitterAndFacebookLeaveTheRetryNotification() {
		Application app = RuntimeEnvironment.getApplication();
		new TokenStore(app).saveCredentials(new AccessToken("1-token", "secret"), "walker");
		ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.set("fb-token");

		String raw = "{\"generalShareMessage\":\"I walked %s steps\",\"twitter\":{\"message\":\"I walked 5000 steps\"}}";
		// Gson builds the response object, and the same JSON is then kept on it as the raw
		// response.
		CombinedSocialMediaPostResponse response = new Gson().fromJson(raw, CombinedSocialMediaPostResponse.class);
		response.setRawResponse(raw);
		SharingOptions options = new SharingOptions();
		options.shareTwitter = true;
		options.shareFacebook = true;
		Intent share = new Intent(app, SharingService.class)
				.putExtra("intent_extra_sharing_data", new SharingData(new String[] { "42" }, new Object[] { 5000 }))
				.putExtra("intent_extra_sharing_options", options)
				.putExtra("intent_extra_combined_social_media_response", response);
		// create() runs onCreate; onHandleIntent is then called directly, so the work finishes on
		// the test thread before the assertions run.
		SharingService service = Robolectric.buildService(SharingService.class, share).create().get();
		service.onHandleIntent(share);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(2049);
		assertEquals("Sharing failed", shown.extras.getString(Notification.EXTRA_TITLE));
		// The text lists Facebook before Twitter, even though the options set Twitter first.
		assertEquals("Sharing on Facebook, Twitter failed.", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Retry", shown.actions[0].title.toString());
	}
}

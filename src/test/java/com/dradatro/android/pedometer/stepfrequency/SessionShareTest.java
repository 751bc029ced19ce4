/*
 * Shares the newest history session through the context menu's share entry. The Google+ message
 * must be built from that session's distance and time. Sharing to Twitter without a request token
 * must end in its error toast. Afterwards only the Google+ flag is set on the row.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SocialSharingActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.service.impl.Walk;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the history's context menu against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionShareTest {
	/**
	 * The Robolectric application, used for the login, the saves and the row queries.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * One backend replacement serves every test in the class.
	 */
	@ClassRule
	public static final ExternalResource backend = SharingSteps.backend();

	@Test
	public void eachSessionsPostIsBuiltFromItsFiguresAndTwitterWithoutATokenEndsInItsSignInError() {
		// Logs in before saving, so the sessions belong to the logged-in user.
		SharingSteps.logIn(app);
		SavedSessions.save(app, 2024, 3, 9, 2, 2);
		// A save of 2 + 2 records gives 30 m and 30 s, shown as 0.03 km in 0:30.
		assertEquals("I walked 0.03 km in 0:30", shareOnGooglePlus());
		long id = SavedSessions.save(app, 2024, 4, 9, 3, 3);
		// The April save is newer and becomes the shared session: 50 m in 50 s.
		assertEquals("I walked 0.05 km in 0:50", shareOnGooglePlus());

		share(R.id.social_sharing_twitter);
		// The failure shows up only as a toast, so the test polls for its text.
		Walk.waitFor(() -> "Error getting request token".equals(ShadowToast.getTextOfLatestToast()));
		// Both flags are read from the April row. The Google+ share marked it, and the failed
		// Twitter share did not.
		assertEquals(1, SharingSteps.column(app, id, "isSharedOnGPlus").getInt(0));
		assertEquals(0, SharingSteps.column(app, id, "isSharedOnTwitter").getInt(0));
	}

	/** Shares the history's newest session to Google+ and returns the message the app hands on. */
	private String shareOnGooglePlus() {
		SocialSharingActivity sharing = share(R.id.social_sharing_gplus);
		Walk.waitFor(() -> shadowOf(sharing).peekNextStartedActivity() != null);
		// The first paragraph is the post built from the session. Anything after the first blank
		// line is not compared.
		return shadowOf(sharing).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).split("\n\n")[0];
	}

	private SocialSharingActivity share(int network) {
		// A fresh main activity reloads the history, so the latest save shows up.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 0 is share, which opens the sharing activity.
		SocialSharingActivity sharing = SharingSteps.openFromContextMenu(main, 0);
		sharing.findViewById(network).performClick();
		return sharing;
	}
}

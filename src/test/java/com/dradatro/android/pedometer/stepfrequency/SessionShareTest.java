package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SocialSharingActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing from the history's context menu against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionShareTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Test
	public void aPostReachesTheBackendAndMarksTheSessionShared() {
		SharingSteps.logIn(app);
		long id = SavedSessions.save(app, 2024, 3, 9, 2, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SocialSharingActivity sharing = SharingSteps.openFromContextMenu(main, 0);
		sharing.findViewById(R.id.social_sharing_twitter).performClick();
		Walk.waitFor(() -> SharingSteps.column(app, id, "isSharedOnTwitter").getInt(0) == 1);
		assertEquals(1, SharingSteps.column(app, id, "isOnline").getInt(0));
	}
}

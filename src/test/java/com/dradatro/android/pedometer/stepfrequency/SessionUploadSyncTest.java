/*
 * Uploads a session saved while logged out and checks that a later login syncs it back. After a
 * login, the history's upload entry must mark the row online with a server id. Once all local rows
 * are deleted, a logout and a new login must bring back a row with that server id. That row's step
 * trace must match the original byte for byte.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.android.pedometer.sync.UserSessionHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A walk stored while logged out, uploaded from the history's context menu after a login, and the
 * sync of a later login, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionUploadSyncTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@ClassRule
	public static final ExternalResource backend = SharingSteps.backend();

	@Test
	public void aWalkFromBeforeTheLoginIsUploadedAndTheNextLoginSyncsItBackWithItsStepTrace() {
		// Saved before any login, so the row starts out not online.
		long id = SavedSessions.save(app, 2024, 3, 9, 2, 2);
		// Keeps the trace bytes to compare with what the sync brings back.
		byte[] trace = SharingSteps.column(app, id, "stepTrace").getBlob(0);
		SharingSteps.logIn(app);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Menu item 1 is upload.
		SharingSteps.openFromContextMenu(main, 1);
		Walk.waitFor(() -> SharingSteps.column(app, id, "isOnline").getInt(0) == 1);
		// The server id is the only link to the row after all local rows are deleted.
		long serverId = SharingSteps.column(app, id, "serverSessionId").getLong(0);

		// Deletes every local session, so only the sync can bring the row back.
		app.getContentResolver().delete(PedometerContentProvider.sessionUri, null, null);
		UserSessionHelper.logout(main);
		SharingSteps.logIn(app);
		// The sync runs in the background, so the test waits for exactly one row with that server
		// id.
		Walk.waitFor(() -> SharingSteps.query(app, "serverSessionId=" + serverId, "stepTrace").getCount() == 1);
		assertArrayEquals(trace, SharingSteps.query(app, "serverSessionId=" + serverId, "stepTrace").getBlob(0));
	}
}

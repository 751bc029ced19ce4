/*
 * Gives the sharing tests their common steps, driven through Robolectric. backend() wraps
 * BackendServer's start and stop in a JUnit rule. logIn registers an account over the web service,
 * then clicks through the main, login-selection and login screens. openFromContextMenu
 * long-presses the first history row and opens the chosen sharing screen. column and query read
 * one column of the session table through the content provider. logIn needs the backend rule
 * running, because it blocks until the registration callback answers, and openFromContextMenu
 * needs a MainActivity whose history holds at least one session.
 */
package com.dradatro.android.pedometer.stepfrequency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;

import com.dradatro.android.common.ui.activities.LoginActivity;
import com.dradatro.android.common.ui.activities.LoginSelectionActivity;
import com.dradatro.android.common.ui.activities.WhatsNewActivity;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SocialSharingActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.PedometerContentProvider;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.webservice.callback.WebServiceCallback;
import com.dradatro.backend.BackendServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the sharing tests: a login through the app's login screen at the backend replacement,
 * the history's context menu, and reading a session's columns back.
 */
public final class SharingSteps {

	/** The backend replacement, running for a test class. */
	public static ExternalResource backend() {
		// Each call gives a new rule. BackendServer.start returns at once when a server is already
		// up, and stop also clears every account and login, so accounts never outlive the rule
		// that made them.
		return new ExternalResource() {
			@Override
			protected void before() throws Exception {
				BackendServer.start();
			}

			@Override
			protected void after() {
				BackendServer.stop();
			}
		};
	}

	/**
	 * Registers at the backend, then logs in by e-mail from the main screen's user name through the
	 * login screen, which goes on to the main screen (through what's new the first time).
	 */
	public static void logIn(Application app) {
		RegisterUserRequest account = new RegisterUserRequest();
		account.setEmail("walker@example.org");
		account.setPassword("secret");
		// This is a one-element array because the anonymous callback may only touch effectively
		// final locals. onSuccess and onError both set it, so the wait also ends when the backend
		// refuses an e-mail it already has (409), and the login below still goes on.
		final boolean[] done = new boolean[1];
		WebService2.registerUser(WebserviceRequests.registerUserRequest(account), new WebServiceCallback() {
			@Override
			public void onSuccess(int responseCode, Object object) {
				done[0] = true;
			}

			@Override
			public void onError(int responseCode, Exception exception, String response) {
				done[0] = true;
			}
		});
		// Blocks through Walk.waitFor until either callback has run, before any screen is built;
		// the registration outcome itself is not checked.
		Walk.waitFor(() -> done[0]);
		// Each screen is built by hand from the intent its predecessor started, because
		// Robolectric only records a started activity's intent and does not launch it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_txt_user).performClick();
		Activity selection = Robolectric.buildActivity(LoginSelectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		selection.findViewById(R.id.loginSelectionMember).performClick();
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(selection).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.loginEmailInput)).setText("walker@example.org");
		((EditText) login.findViewById(R.id.loginPasswordInput)).setText("secret");
		login.findViewById(R.id.loginButton).performClick();
		// The login answer comes back asynchronously, so the test waits for the login screen to
		// finish before it reads the intent that screen started.
		Walk.waitFor(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		// When the login goes on to WhatsNewActivity, its close button is clicked and the intent
		// that screen starts replaces next, so the assertion below holds on both paths.
		if (WhatsNewActivity.class.getName().equals(next.getComponent().getClassName())) {
			Activity whatsNew = Robolectric.buildActivity(WhatsNewActivity.class, next).setup().get();
			whatsNew.findViewById(R.id.whats_new_close).performClick();
			next = shadowOf(whatsNew).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The history's context menu on the first session: 0 share, 1 upload. */
	static SocialSharingActivity openFromContextMenu(MainActivity main, int item) {
		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.history_list);
		// Expanding and idling lets the list add group 0's children. The fixed 480x800 measure and
		// layout are needed because no row views exist until the list is laid out, and getChildAt
		// would find nothing otherwise.
		list.expandGroup(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// getChildAt counts from the first visible row, so the flat position is offset by
		// getFirstVisiblePosition. For group 0, child 0, the flat position is 1: the group row is
		// 0 and its first child follows it. With the list at the top, that gives child view 1.
		View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)) - list.getFirstVisiblePosition());
		list.showContextMenuForChild(row);
		shadowOf(Looper.getMainLooper()).idle();
		// The context menu shows as an AlertDialog. clickOnItem picks entry 0 (share) or 1
		// (upload), and the following idle runs the activity start that the click causes.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(SocialSharingActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SocialSharingActivity.class, intent).setup().get();
	}

	/**
	 * The where clause is built by concatenation, so id 7 gives "_ID=7". The caller owns the
	 * returned cursor and must close it.
	 */
	static Cursor column(Application app, long id, String name) {
		return query(app, "_ID=" + id, name);
	}

	static Cursor query(Application app, String where, String name) {
		// The projection holds only the asked column, so callers read it at index 0. moveToFirst's
		// result is not checked, so when no row matches there is nothing on the cursor to read.
		Cursor c = app.getContentResolver().query(PedometerContentProvider.sessionUri, new String[] {name}, where, null, null);
		c.moveToFirst();
		return c;
	}
}

/*
 * Each step clicks a view; next() then checks which activity that launched and builds it from the
 * intent. waitFor pumps the main looper while the dispatcher thread and the backend reply.
 */
package com.dradatro.android.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.StringResources;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.activities.SettingsActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.backend.BackendServer;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Login selection, registration (through what's new, first shown for the installed version), login
 * (whose screen stays open while the sessions sync, and after a failed sync until its error is
 * closed), password reset and Facebook sign-in against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
	@BeforeClass
	public static void startBackend() throws Exception
	{
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend()
	{
		BackendServer.stop();
	}

	/**
	 * Captured when the test instance is created, so restoreZone can put back whatever zone a test
	 * changed.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone()
	{
		TimeZone.setDefault(zone);
	}

	@Test
	public void registersLogsOutAndLogsInByEmail()
	{
		// West of UTC, where the birthday sent with the settings must come back on the same date.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
		// The project's user object, whose observable fields the waits and assertions read.
		final User user = ApplicationStatus.getInstance().getProjectConfiguration().getUser();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_txt_user).performClick();
		final LoginSelectionActivity selection = next(main, LoginSelectionActivity.class);
		selection.findViewById(R.id.loginSelectionEmail).performClick();
		final Register1Activity step1 = next(selection, Register1Activity.class);
		type(step1, R.id.registerEmailInput, "anna@example.org");
		type(step1, R.id.registerPasswordInput, "secret1");
		step1.findViewById(R.id.register1Next).performClick();
		final Register2Activity step2 = next(step1, Register2Activity.class);
		type(step2, R.id.registerFirstNameInput, "Anna");
		type(step2, R.id.registerNameInput, "Berg");
		step2.findViewById(R.id.register2Next).performClick();
		final Register3Activity step3 = next(step2, Register3Activity.class);
		step3.findViewById(R.id.registerFemaleButton).performClick();
		step3.findViewById(R.id.registerBirthdayText).performClick();
		final DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		birthday.updateDate(1980, Calendar.MAY, 17);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		step3.findViewById(R.id.registerButton).performClick();
		// Waits until the registered first name appears on the user, then checks the login state
		// and gender.
		waitFor(() -> "Anna".equals(user.firstName.get()));
		assertTrue(user.isUserLoggedIn());
		assertEquals("female", user.gender.get());
		// The step's finish is awaited before its next started activity is read.
		waitFor(step3::isFinishing);
		final WhatsNewActivity whatsNew = next(step3, WhatsNewActivity.class);
		whatsNew.findViewById(R.id.whats_new_close).performClick();
		next(whatsNew, MainActivity.class);

		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().pause().get();
		// Leaving the settings sends the profile; its outcome is only logged.
		waitFor(() -> ShadowLog.getLogsForTag("stepapp.pedometer").stream().anyMatch(log -> log.msg.endsWith("userUpdate onSuccess!")));
		final Preference logout = settings.findPreference("logout");
		// Logout is invoked through the preference's own listener, and the user is logged out by
		// the time it returns.
		logout.getOnPreferenceClickListener().onPreferenceClick(logout);
		assertFalse(user.isUserLoggedIn());
		final LoginSelectionActivity afterLogout = next(settings, LoginSelectionActivity.class);
		afterLogout.findViewById(R.id.loginSelectionMember).performClick();
		final LoginActivity login = next(afterLogout, LoginActivity.class);
		type(login, R.id.loginEmailInput, "anna@example.org");
		type(login, R.id.loginPasswordInput, "wrong");
		login.findViewById(R.id.loginButton).performClick();
		// A wrong password must show the generic error dialog and leave the user logged out.
		waitFor(() -> dialogShows(login, StringResources.errorMessageGeneric));
		assertFalse(user.isUserLoggedIn());

		type(login, R.id.loginPasswordInput, "secret1");
		login.findViewById(R.id.loginButton).performClick();
		// The sync dialog is up while the user is already logged in and the login screen is still
		// open; the dialog is gone once the screen finishes.
		waitFor(() -> dialogShows(login, R.string.sync_download_sessions));
		assertTrue(user.isUserLoggedIn());
		assertFalse(login.isFinishing());
		waitFor(login::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		final MainActivity home = next(login, MainActivity.class);
		waitFor(() -> "Anna Berg".equals(((TextView) home.findViewById(R.id.main_txt_user)).getText().toString()));
		// Calendar.MONTH counts from 0, so May 17 1980 reads "17.4.1980"; in GMT-05:00 a date
		// shifted in transit would show up here as a different day.
		assertEquals("17.4.1980", user.birthday.get().get(Calendar.DAY_OF_MONTH) + "." + user.birthday.get().get(Calendar.MONTH) + "." + user.birthday.get().get(Calendar.YEAR));

		// A fresh login screen built directly, not started by another activity, for the password
		// reset.
		final LoginActivity reset = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(reset, R.id.loginEmailInput, "anna@example.org");
		reset.findViewById(R.id.resetPasswordButton).performClick();
		waitFor(() -> dialogShows(reset, R.string.reset_password_sent));

		// The stored login's password no longer works, so a sync from the open login screen fails.
		ApplicationStatus.getInstance().getProjectConfiguration().checkDatabase(reset);
		waitFor(() -> dialogShows(reset, R.string.network_error_server));
		assertFalse(reset.isFinishing());
		// The screen finishes only after OK is clicked on the error dialog, as the checks on both
		// sides show.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reset.getString(R.string.ok)).performClick();
		waitFor(reset::isFinishing);
		next(reset, MainActivity.class);
	}

	@Test
	public void facebookLoginEndsInTheAppsErrorMessage()
	{
		final LoginSelectionActivity selection = Robolectric.buildActivity(LoginSelectionActivity.class).setup().get();
		selection.findViewById(R.id.loginSelectionFacebook).performClick();
		waitFor(() -> dialogShows(selection, R.string.facebook_login_failed));
		// The progress overlay must be hidden again once the failure message shows.
		assertEquals(View.GONE, selection.findViewById(R.id.progressOverlay).getVisibility());
	}

	private static <T extends Activity> T next(final Activity from, final Class<T> type)
	{
		// Robolectric records started intents instead of launching them; this takes the next
		// unread one and fails if it targets another class.
		final Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built with that intent so the activity sees the extras its caller passed.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(final Activity activity, final int id, final String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static boolean dialogShows(final Activity activity, final int message)
	{
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the most recent dialog is checked, by searching its view tree for a TextView with
		// exactly the resource string.
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), activity.getString(message)) != null;
	}

	private static View find(final View view, final String text)
	{
		// Depth-first search returning the first TextView whose text matches exactly, or null when
		// none does.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
		{
			return view;
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				final View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Lets the dispatcher thread and the backend answer, running what they post to the UI thread one
	 * task at a time, so that the condition sees each state the screens pass through.
	 */
	private static void waitFor(final BooleanSupplier condition)
	{
		// Ten-second deadline; the assert fails the test with "timed out" once it has passed.
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Pending UI tasks run one at a time, with the condition checked after each; only an
			// idle looper makes the thread sleep 20 ms for background work.
			if (!shadowOf(Looper.getMainLooper()).isIdle())
			{
				shadowOf(Looper.getMainLooper()).runOneTask();
				continue;
			}
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}
}

/*
 * Exercises the settings screen reached from the main screen's menu. open() builds MainActivity,
 * clicks the settings menu item and builds SettingsActivity from the intent that click started.
 * click() finds a preference's row in the root adapter, clicks it and drains the main looper, and
 * press and ok drive the picker dialogs as a user would. The backend replacement runs for the
 * whole class and the view models are shared across tests, so metric() resets the unit system
 * before each test and every test sets the user values it reads.
 */
package com.dradatro.android.pedometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.ui.activities.WhatsNewActivity;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.pedometer.PedometerStatus;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.viewmodel.PedometerGeneralSettings;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.StepFrequencyZoneSettingsViewModel;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.service.impl.Walk;
import com.dradatro.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen: unit system, weight and height pickers, step length, keep screen on, the
 * sub-screens, what's new and the promo code against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	/**
	 * True only when this class started the backend itself, so stopBackend never stops a server
	 * that was already listening.
	 */
	private static boolean started;

	@BeforeClass
	public static void startBackend() throws Exception
	{
		// On BindException the flag stays false and the class uses the server already holding the
		// port, without stopping it afterwards.
		try
		{
			BackendServer.start();
			started = true;
		} catch (java.net.BindException e)
		{
			// another test run on this machine already serves the backend replacement
		}
	}

	@AfterClass
	public static void stopBackend()
	{
		if (started)
			BackendServer.stop();
	}

	/**
	 * Unit system 1 is metric; the kg, cm and m summaries checked below depend on it.
	 */
	@Before
	public void metric()
	{
		// the view models outlive each test's application
		PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem.set(1);
	}

	/** From the main screen's menu. */
	private static SettingsActivity open()
	{
		// No intent is given, so the main activity is built with a default one. The menu click
		// must then have started exactly the settings activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.menu_main_settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private static void click(SettingsActivity activity, String key)
	{
		// The row is found by identity against findPreference(key), because onItemClick takes a
		// position in the root adapter, not a key. A key with no row is not clicked at all, and
		// only the looper is idled.
		ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == activity.findPreference(key))
				activity.getPreferenceScreen().onItemClick(activity.getListView(), null, i, 0);
		// Idling runs what the click posted, such as dialogs it shows and activities it starts,
		// before the caller inspects them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Class<?> classOf(Intent intent)
	{
		try
		{
			// A missing class becomes an AssertionError, so callers fail the test without
			// declaring a checked exception.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
	}

	/** Clicks a picker's "+" (index 0) or "-" (index 2) button n times. */
	private static void press(AlertDialog dialog, int pickerId, int button, int n)
	{
		// Relies on the picker's child order, with "+" at index 0 and "-" at index 2. For example,
		// press(dialog, id, 0, 2) raises the value by two steps.
		ViewGroup picker = (ViewGroup)dialog.findViewById(pickerId);
		for (int i = 0; i < n; i++)
			picker.getChildAt(button).performClick();
	}

	private static void ok(AlertDialog dialog)
	{
		// Idling after OK lets the dialog's handlers store the value and refresh the preference
		// summaries before the assertions read them.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unitSystemChangesTheDistanceUnitAndTheProfileSummaries()
	{
		User user = PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings();
		// 80 kg and 1.83 m are set before opening, so the summaries start as "80.0 kg" and "183
		// cm".
		user.weight.set(80f);
		user.height.set(1.83f);
		SettingsActivity activity = open();
		assertEquals("80.0 kg", activity.findPreference("weight").getSummary());
		assertEquals("183 cm", activity.findPreference("height").getSummary());
		ListPreference unitSystem = (ListPreference)activity.findPreference("UnitSystem");
		// The change listener is called directly with "2" instead of picking from the list dialog.
		// Afterwards 80 kg reads 176.4 lb and 1.83 m reads 6' 0", and the current session's metric
		// flag has followed the setting.
		unitSystem.getOnPreferenceChangeListener().onPreferenceChange(unitSystem, "2");
		assertEquals("Imperial (mi, lb)", unitSystem.getSummary());
		assertEquals("176.4 lb", activity.findPreference("weight").getSummary());
		assertEquals("6' 0\"", activity.findPreference("height").getSummary());
		assertFalse(PedometerViewModel.getInstance().getCurrentSessionViewModel().metric.get());
	}

	@Test
	public void weightPickerStoresThePick()
	{
		PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().weight.set(30f);
		SettingsActivity activity = open();
		click(activity, "weight");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Two "+" clicks raise 30 kg to 32 kg, so in metric the weight picker steps by one
		// kilogram.
		press(dialog, ResourceIds.weightValuePicker, 0, 2);
		ok(dialog);
		assertEquals(32f, PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().weight.get(), 0.01f);
		assertEquals("32.0 kg", activity.findPreference("weight").getSummary());
	}

	@Test
	public void heightPickerStoresThePickAndTheStepLengthFollows()
	{
		User user = PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings();
		user.height.set(1.79f);
		SettingsActivity activity = open();
		click(activity, "height");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One "+" click raises 1.79 m to 1.80 m, a one-centimetre step. Storing the height also
		// sets the step length to 0.77 m and its summary to "0.77 m".
		press(dialog, ResourceIds.heightPicker, 0, 1);
		ok(dialog);
		assertEquals(1.8f, user.height.get(), 0.001f);
		assertEquals(0.77f, PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.get(), 0.001f);
		assertEquals("0.77 m", activity.findPreference(PedometerGeneralSettings.KEY_STEP_LENGTH).getSummary());
	}

	@Test
	public void imperialHeightPickerRefusesMoreThanSevenFeetTwo()
	{
		// Unit system 2 is imperial, so the height dialog has an inch picker. Starting from 2.14
		// m, OK stays enabled after two inch "+" clicks and is disabled after a third, the one
		// that crosses the limit named in the test.
		PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().unitSystem.set(2);
		PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().height.set(2.14f);
		SettingsActivity activity = open();
		click(activity, "height");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		press(dialog, ResourceIds.inchPicker, 0, 2);
		assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		press(dialog, ResourceIds.inchPicker, 0, 1);
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
	}

	@Test
	public void storeEntriesAndTheGoProLinkOpenTheirTargets()
	{
		SettingsActivity activity = open();
		click(activity, "rate");
		// The rate entry opens the lite app's store page. The second entry is titled with the
		// go-pro string and opens the pro app's store page.
		assertEquals("https://play.google.com/store/apps/details?id=com.dradatro.android.pedometer.lite", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(activity.getString(R.string.go_pro), activity.findPreference("more_apps").getTitle());
		click(activity, "more_apps");
		assertEquals("https://play.google.com/store/apps/details?id=com.dradatro.android.pedometer.pro", shadowOf(activity).getNextStartedActivity().getDataString());
		// A separate main activity is built to reach the go-pro tab's download button, which lives
		// outside the settings screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup)main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.go_pro_btn_download).performClick();
		String link = shadowOf(main).getNextStartedActivity().getDataString();
		// The download link must carry the lite app's utm_source followed by another parameter,
		// and no "{" may be left in it.
		assertTrue(link, link.contains("utm_source=pedometer_lite&"));
		assertFalse(link, link.contains("{"));
	}

	@Test
	public void keepScreenOnGivesTheRunningSessionADimScreenWakeLock()
	{
		// A walk is started first so that a session is running when the keep-screen-on setting
		// changes.
		new Walk().start();
		SettingsActivity activity = open();
		click(activity, PedometerGeneralSettings.KEY_KEEP_SCREEN_ON);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WakeLockSettingsActivity.class, classOf(intent));
		Activity wakeLock = Robolectric.buildActivity(WakeLockSettingsActivity.class, intent).setup().get();
		((CheckBox)wakeLock.findViewById(R.id.wake_lock_settings_keep_screen_on)).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(wakeLock).getBoolean("KeepScreenOn", false));
		// The latest wake lock is polled until its private mFlags field, read by reflection,
		// equals SCREEN_DIM_WAKE_LOCK.
		Walk.waitFor(() -> ReflectionHelpers.<Integer>getField(ShadowPowerManager.getLatestWakeLock(), "mFlags") == PowerManager.SCREEN_DIM_WAKE_LOCK);
	}

	@Test
	public void subScreensAndWhatsNewOpen()
	{
		SettingsActivity activity = open();
		for (String key : new String[] {"step_frequency_zones", "social_networks", "whats_new"})
		{
			click(activity, key);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			// Each sub-screen is built from the intent its row started and must not be finishing
			// right after setup.
			Activity screen = Robolectric.buildActivity(classOf(intent).asSubclass(Activity.class), intent).setup().get();
			assertFalse(screen.isFinishing());
			if (screen instanceof StepFrequencySettingsActivity)
			{
				// "+" on the second zone's picker, then Back keeps the limit and OK stores it
				StepFrequencyZoneSettingsViewModel zones = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getStepFrequencyZoneSettings();
				// The second zone's level before any edit. In the first round Back is pressed and
				// the level must stay the same; in the second the button at index 3 of the
				// pickers' parent is pressed and the level must be one higher.
				int level = zones.getLevel2();
				for (boolean ok : new boolean[] {false, true})
				{
					ViewGroup pickers = (ViewGroup)screen.findViewById(R.id.step_frequency_settings_levels);
					((ViewGroup)pickers.getChildAt(1)).getChildAt(0).performClick();
					if (ok)
						((ViewGroup)pickers.getParent()).getChildAt(3).performClick();
					else
						screen.onBackPressed();
					assertEquals(ok ? level + 1 : level, zones.getLevel2());
					// A fresh activity is built after each round, so the next round starts from
					// the stored level and not from the edited pickers.
					screen = Robolectric.buildActivity(StepFrequencySettingsActivity.class, intent).setup().get();
				}
				// The step levels stored for the current user's id are read back from the
				// database. The edited level must appear there as duration, so the OK round
				// reached storage and not only the view model.
				assertEquals(level + 1, SessionContentManager.getInstance(screen).getStepLevels(PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get()).duration);
			}
			// The what's-new pager must hold exactly four pages.
			if (screen instanceof WhatsNewActivity)
				assertEquals(4, ((ViewPager)screen.findViewById(R.id.whats_new_pager)).getAdapter().getCount());
		}
	}

	@Test
	public void promoCodeIsRefusedByTheBackend() throws Exception
	{
		SettingsActivity activity = open();
		click(activity, "promocode");
		Dialog promo = ShadowDialog.getLatestDialog();
		((EditText)promo.findViewById(R.id.popup_redeem_promo_edt_code)).setText("FREE-PRO");
		promo.findViewById(R.id.popup_redeem_promo_submit).performClick();
		// Polls up to 100 times, sleeping 50 ms and draining the main looper each time, about five
		// seconds in all, until the latest dialog has a message text view. The sleep gives the
		// redeem request time to answer between drains.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().findViewById(ResourceIds.messageText) == null; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextView message = (TextView)ShadowDialog.getLatestDialog().findViewById(ResourceIds.messageText);
		assertEquals(activity.getString(R.string.promocode_unknown), message.getText().toString());
		// The refused code must leave pro off in the shared status.
		assertFalse(PedometerStatus.getInstance().isPro());
	}
}

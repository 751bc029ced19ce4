/*
 * Drives the partner account link through a refused authorization, starting from the
 * social-network settings screen. The test logs in against the class-wide backend rule and clicks
 * through to the partner settings activity. It gives the package manager a handler for the
 * partner's authorize intent so that the connect click starts it, then feeds back a result whose
 * data URI carries an access_denied error. Afterwards a dialog must be showing, the user's
 * connection flag must stay false and the status text must read not connected.
 */
package com.dradatro.android.common.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.pedometer.activities.SocialNetworkSettingsActivity;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.stepfrequency.SharingSteps;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PartnerSettingsTest {

	/**
	 * A class rule, so the backend replacement from SharingSteps is up once for every test in this
	 * class and the logIn below can reach it.
	 */
	@ClassRule
	public static final ExternalResource backend = SharingSteps.backend();

	@Test
	public void aRefusedPartnerSignInIsReportedAndLeavesTheAccountUnlinked() {
		SharingSteps.logIn(RuntimeEnvironment.getApplication());
		User user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
		SocialNetworkSettingsActivity settings = Robolectric.buildActivity(SocialNetworkSettingsActivity.class).setup().get();
		settings.findViewById(R.id.social_network_settings_partners).performClick();
		Intent open = shadowOf(settings).getNextStartedActivity();
		assertEquals(PartnerSettingsActivity.class.getName(), open.getComponent().getClassName());
		PartnerSettingsActivity partner = Robolectric.buildActivity(PartnerSettingsActivity.class, open).setup().get();

		// The partner's sign-in app is installed; it answers the authorization with a refusal.
		Intent authorize = new Intent("com.jalrino.android.login.AUTHORIZE");
		// Registering this resolve entry gives the shadow package manager a handler for the
		// authorize action before the connect button is clicked. The package and activity names
		// only need to form a valid component.
		ResolveInfo signIn = new ResolveInfo();
		signIn.activityInfo = new ActivityInfo();
		signIn.activityInfo.packageName = "com.jalrino.android";
		signIn.activityInfo.name = "SignIn";
		shadowOf(partner.getPackageManager()).addResolveInfoForIntent(authorize, signIn);
		partner.findViewById(ResourceIds.partnerConnectContainer).performClick();
		Intent asked = shadowOf(partner).getNextStartedActivity();
		assertEquals("com.jalrino.android.login.AUTHORIZE", asked.getAction());
		// The result code is RESULT_OK, so the refusal travels only in the error query parameter
		// of the returned URI. The looper is then idled so that handling posted to the main thread
		// has run before the dialog is read.
		shadowOf(partner).receiveResult(asked, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("mfp-YOUR_MFP_CLIENT_ID://mfp/authorize/response?error=access_denied")));
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's text is compared with the string under partnerConnectedMessage, resolved
		// through the activity's resources. The whole decor view tree is searched, so the
		// message's exact position in the dialog layout does not matter.
		assertTrue(contains(dialog.getWindow().getDecorView(), partner.getString(StringIds.partnerConnectedMessage)));
		// The user object was fetched before the activity was opened, so this reads the same
		// shared settings object the partner screen works on.
		assertFalse(user.isJalriNoConnected.get());
		assertEquals(partner.getString(StringIds.partnerNotConnectedStatus), ((TextView) partner.findViewById(ResourceIds.partnerStatusText)).getText().toString());
	}

	/**
	 * Depth-first search of a view tree for a TextView whose text equals the given string exactly.
	 * It returns false when nothing matches, including for a leaf that is neither a TextView nor a
	 * ViewGroup.
	 */
	private static boolean contains(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}

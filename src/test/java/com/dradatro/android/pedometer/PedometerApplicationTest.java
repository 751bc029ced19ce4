/*
 * Checks the application object the manifest creates and how server answers change the feature
 * flags in PedometerStatus. The first test reads the start-up state of a fresh install. The other
 * two parse JSON with Gson into server response classes, hand it to the project configuration's
 * promo handler or to MeResponseListener, and read the flags back. The flags are reached through
 * getInstance singletons, so each assertion depends on the state left by the step before it within
 * the same test.
 */
package com.dradatro.android.pedometer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.user.MeResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.login.MeResponseListener;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PedometerApplicationTest {

	@Test
	public void startsWithTheManifestsConfigurationAsALiteInstall() {
		Application app = RuntimeEnvironment.getApplication();

		assertTrue(app instanceof PedometerApplication);
		// The configuration held by ApplicationStatus must be the pedometer's own type, set up
		// when the application object was created.
		assertTrue(ApplicationStatus.getInstance().getProjectConfiguration() instanceof PedometerConfiguration);
		assertSame(app, PedometerViewModel.getPedometerInstance().getApplicationContext());
		// The settings were loaded: a fresh install counts in metric units and nobody is logged in.
		assertTrue(PedometerViewModel.getPedometerInstance().getSettingsViewModel().getGeneralSettings().isMetric());
		assertFalse(PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn());
		assertFalse(ApplicationStatus.getInstance().getProjectConfiguration().isPremium());
		assertFalse(PedometerStatus.getInstance().hasNoAds());
		assertFalse(PedometerStatus.getInstance().hasAdditionalParameters());
	}

	@Test
	public void aServerGrantedFeatureOpensOnlyItselfAndAnExpiredOneNothing() {
		// Called only for its side effect: obtaining the application makes sure it exists before
		// ApplicationStatus is asked for its project configuration.
		RuntimeEnvironment.getApplication();
		Gson gson = new Gson();

		// A grant of noAds alone must open exactly that feature, leaving pro and the advanced
		// features off.
		ApplicationStatus.getInstance().getProjectConfiguration().handlePromoCodeRedeemed(
				gson.fromJson("{\"features\":{\"noAds\":true}}", RedeemPromoCodeResponse.class));
		assertTrue(PedometerStatus.getInstance().hasNoAds());
		assertFalse(PedometerStatus.getInstance().isPro());
		assertFalse(PedometerStatus.getInstance().hasAdvancedFeatures());

		// validTo is one second in the past, so this grant has already expired. The assertions
		// show that it grants no pro and also leaves noAds false, clearing what the previous step
		// had granted.
		ApplicationStatus.getInstance().getProjectConfiguration().handlePromoCodeRedeemed(
				gson.fromJson("{\"features\":{\"pro\":true},\"validTo\":" + (System.currentTimeMillis() - 1000) + "}", RedeemPromoCodeResponse.class));
		assertFalse(PedometerStatus.getInstance().isPro());
		assertFalse(PedometerStatus.getInstance().hasNoAds());
	}

	@Test
	public void aMeAnswerWithoutAPromotionWithdrawsTheOneBefore() {
		// The listener is built with the application directly. The first argument 0 to onSuccess
		// is passed as it stands.
		MeResponseListener listener = new MeResponseListener(RuntimeEnvironment.getApplication());
		Gson gson = new Gson();

		listener.onSuccess(0, gson.fromJson("{\"userInfo\":{\"userData\":{}},\"promotion\":{\"features\":{\"pro\":true}}}", MeResponse.class));
		assertTrue(PedometerStatus.getInstance().isPro());

		// The second answer has no promotion object, and the pro flag granted by the first answer
		// is gone afterwards.
		listener.onSuccess(0, gson.fromJson("{\"userInfo\":{\"userData\":{}}}", MeResponse.class));
		assertFalse(PedometerStatus.getInstance().isPro());
		assertFalse(PedometerStatus.getInstance().hasNoAds());
	}
}

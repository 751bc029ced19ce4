/*
 * Answers the shared app framework's questions about this pedometer app: which features and
 * services are on, which main activity and theme to use, and where edition, user and version data
 * come from. Most lifecycle hooks are empty and most switches are constants. The live answers come
 * from PedometerStatus, PedometerViewModel's user settings and ApplicationStatus. onAppStart must
 * run before anything reads context or sessionManager, since they stay null until then.
 */
package com.dradatro.android.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.data.CardData;
import com.dradatro.android.common.monitoring.CompuwareTracker;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.notification.NotificationConstants;
import com.dradatro.android.common.util.WhatsNewLauncher;
import com.dradatro.android.common.util.tracking.SessionListener;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.DetailViewModel;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.pedometer.activities.MainActivity;
import com.dradatro.android.pedometer.analytics.PedometerTracking;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.requests.SportSessionRequests;
import com.dradatro.android.pedometer.statistics.PromoFeatures;
import com.dradatro.android.pedometer.sync.SessionSyncer;
import com.dradatro.android.pedometer.sync.WhatsNewProvider;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.pedometer.viewmodel.SessionDetailViewModel;
import com.dradatro.android.webservice.JsonMapper;
import com.dradatro.android.webservice.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The pedometer's configuration, named in the manifest (PROJECT_CONFIGURATION_CLASS) and created by
 * ApplicationStatus. Edition answers come from PedometerStatus, which a fresh lite install keeps lite.
 */
public class PedometerConfiguration implements ProjectConfiguration {

	private static final String LOG_TAG = "dradatro.pedometer";

	private PedometerTracking tracking;
	private Context context;
	private SessionManager sessionManager;

	/**
	 * The tracker is made here, not with the object: its class reads this configuration when it loads.
	 */
	@Override
	public void onAppStart(Context context) {
		// Keeps the application context rather than the one passed in, so holding it for the app's
		// lifetime does not keep an activity alive.
		this.context = context.getApplicationContext();
		this.tracking = new PedometerTracking();
		// getSubscriptionInfo returns this object, and PedometerStatus.getAdProvider reaches it
		// through that method, so both give null before onAppStart.
		this.sessionManager = new CompuwareTracker(this.context);
	}

	@Override
	public void onAppStop(Context context) {
	}

	@Override
	public boolean hasFacebook() {
		return true;
	}

	@Override
	public SessionListener getUnitSystem() {
		// The same PedometerTracking object is returned both as this session listener and as the
		// tracking reporter below.
		return tracking;
	}

	@Override
	public FlurryReporter getTrackingReporter() {
		return tracking;
	}

	@Override
	public EventReporter getEventTracker() {
		// An anonymous EventReporter that overrides nothing, built anew on every call.
		return new EventReporter() {
		};
	}

	@Override
	public boolean isPremium() {
		// Pro only while the server-granted "pro" feature is present and unexpired, as
		// PedometerStatus decides.
		return PedometerStatus.getInstance().isPro();
	}

	@Override
	public boolean isSubscribed() {
		// Subscription, trial and demo modes are always off; isPremium is the only edition answer
		// that varies.
		return false;
	}

	@Override
	public boolean isTrialVersion() {
		return false;
	}

	@Override
	public boolean isDemoMode() {
		return false;
	}

	@Override
	public void resetState() {
	}

	@Override
	public String getAppId() {
		return context.getPackageName();
	}

	@Override
	public String getAppName() {
		return context.getString(R.string.app_name);
	}

	@Override
	public Class<?> getBaseMainActivityClassName() {
		return MainActivity.class;
	}

	@Override
	public void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void handlePromoCodeRedeemed(RedeemPromoCodeResponse redeemPromoCodeResponse) {
		PromoFeatures.validateAndSetPromoFeatures(redeemPromoCodeResponse);
	}

	@Override
	public void setPromotion(RedeemPromoCodeResponse promotion) {
		// A null promotion clears every granted feature and the customization token by applying an
		// empty map; a non-null one goes through PromoFeatures validation.
		if (promotion == null)
			PedometerStatus.getInstance().applyPromoFeatures(new HashMap<String, Long>(), null, null, null);
		else
			handlePromoCodeRedeemed(promotion);
	}

	@Override
	public void setLastSyncTime(long lastSyncTime) {
	}

	@Override
	public JsonMapper<FacebookPostSportSessionRequest, FacebookPostResponse> createFacebookPostTask(DetailViewModel detailViewModel, boolean share) {
		// detailViewModel must be a SessionDetailViewModel for this cast, and the post's units
		// follow the general metric setting at the time of the call.
		return SportSessionRequests.createFacebookPostRequest((SessionDetailViewModel) detailViewModel,
				PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isMetric());
	}

	@Override
	public List<CardData> getSyncItems(Context context) {
		// Returns a new empty list on each call.
		return new ArrayList<CardData>();
	}

	@Override
	public void syncItems(Context context, List<CardData> items) {
	}

	@Override
	public SessionManager getSubscriptionInfo() {
		return sessionManager;
	}

	@Override
	public void setLoggedIn(Boolean loggedIn) {
	}

	@Override
	public User getUser() {
		// Read through PedometerViewModel's singleton, so its settings must exist before the first
		// call.
		return PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings();
	}

	@Override
	public void initActivity(Activity activity) {
	}

	@Override
	public void onActivityStop(Activity activity) {
	}

	@Override
	public void onLogin() {
	}

	@Override
	public void onAfterLoginSuccess() {
	}

	/**
	 * Uses the application context saved in onAppStart, not the argument.
	 */
	@Override
	public void onUserLoggedIn(Context context) {
		// Walks recorded while logged out become the user's.
		SessionContentManager.getInstance(this.context).assignUserToOrphanSessions();
	}

	@Override
	public void onUserDataReceived(Activity activity) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void checkDatabase(final Activity activity) {
		// After a login the sessions stored on the server are brought into the local database while
		// the login screen shows the sync's dialogs; once the sync has ended, the login screen goes
		// on to the main screen, through what's new when it is needed.
		new SessionSyncer(activity, () -> {
			// Runs once the sync ends. When what's new is needed, it is shown and leads on to
			// MainActivity; otherwise MainActivity is started with CLEAR_TOP, which removes any
			// activities above an existing instance.
			if (WhatsNewLauncher.isWhatsNewNeeded(activity)) {
				WhatsNewLauncher.showWhatsNew(activity, getWhatsNewItems(activity), MainActivity.class, true);
			} else {
				activity.startActivity(new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			// In both branches the next screen is launched first, then RESULT_OK is reported to
			// the caller and this activity closes.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}).syncAllTime();
	}

	@Override
	public void onLoginSelectionClosed() {
	}

	@Override
	public int getTheme() {
		return android.R.style.Theme_Holo_Light;
	}

	@Override
	public NotificationConstants getNotificationProvider() {
		return new NotificationConstants() {
		};
	}

	@Override
	public void showNotification() {
	}

	@Override
	public void updateNotificationData() {
	}

	/**
	 * No device id is read: API 29+ refuses it to ordinary apps.
	 */
	@Override
	public String getDeviceId() {
		return null;
	}

	@Override
	public String getUserAgent(Context context) {
		// Example: an app name of "Steps" and a version value of "3.0" give "Steps/3.0".
		return getAppName() + "/" + getAppVersion();
	}

	@Override
	public String getAppVersion() {
		// getAppVersion and getVersionCode read the value and rank fields of the same app info
		// from ApplicationStatus.
		return ApplicationStatus.getInstance().getAppInfo().value;
	}

	@Override
	public int getVersionCode() {
		return ApplicationStatus.getInstance().getAppInfo().rank;
	}

	@Override
	public Vector<WhatsNewViewModel> getWhatsNewItems(Context context) {
		return WhatsNewProvider.getWhatsNewItems(context);
	}

	@Override
	public boolean isDebug() {
		return false;
	}

	/**
	 * Social features are on; rating, news and several analytics switches below are always off.
	 */
	@Override
	public boolean isSocialEnabled() {
		return true;
	}

	@Override
	public boolean isRatingEnabled() {
		return false;
	}

	@Override
	public boolean isNewsEnabled() {
		return false;
	}

	@Override
	public boolean isGoogleAnalyticsEnabled() {
		return false;
	}

	@Override
	public boolean isAdxTrackingEnabled() {
		return false;
	}

	@Override
	public boolean isLocalyticsEnabled() {
		return false;
	}

	@Override
	public boolean isCompuwareEnabled() {
		return true;
	}

	@Override
	public boolean isFlurryEnabled() {
		// On only when a non-empty key is configured; a null or empty key turns it off.
		final String key = ApplicationStatus.getInstance().getFlurryApiKey();
		return key != null && key.length() > 0;
	}

	@Override
	public boolean isLoggingEnabled() {
		return true;
	}

	@Override
	public String getLogTag() {
		return LOG_TAG;
	}

	@Override
	public String getTrackingId() {
		// The same key that isFlurryEnabled checks, so an id is present exactly when that switch
		// is on.
		return ApplicationStatus.getInstance().getFlurryApiKey();
	}

	@Override
	public String getTrackingTarget() {
		return ApplicationStatus.getInstance().getMarketName();
	}

	/**
	 * GPS fixes less accurate than this many metres are not used for speed.
	 */
	@Override
	public float getAccuracyThreshold() {
		return 50f;
	}

	@Override
	public String getSupportEmail() {
		return "";
	}

	@Override
	public String getPrivacyPolicyUrl() {
		return ApplicationStatus.getInstance().getTermsUrl();
	}

	@Override
	public String getFeedbackUrl() {
		return "";
	}

	@Override
	public void initFacebook() {
	}

	@Override
	public String getFacebookAppId() {
		// Reads the id from resources through the stored context, so this also needs onAppStart
		// first.
		return context.getString(R.string.facebook_app_id);
	}

	@Override
	public void onMusicPlayerOpened() {
	}

	@Override
	public void trackMusicPlayerOpened() {
	}

	@Override
	public void prepareCrossPromo() {
	}

	@Override
	public void finishCrossPromo() {
	}
}

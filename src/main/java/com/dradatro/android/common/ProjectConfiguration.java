/*
 * Defines the app-specific settings and callbacks that shared code asks of each build.
 * ApplicationStatus creates the implementation by reflection from the class name in the
 * PROJECT_CONFIGURATION_CLASS meta-data, so an implementation needs a public no-argument
 * constructor. ApplicationStatus calls onAppStart right after creating it. The methods cover
 * feature flags, identity and version values, tracking and reporting objects, and lifecycle
 * callbacks for the app, activities, login, notifications and cross promotion.
 */
package com.dradatro.android.common;

import android.app.Activity;
import android.content.Context;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostResponse;
import at.dradatro.server.comm.resources.data.socialmedia.FacebookPostSportSessionRequest;

import com.dradatro.android.common.data.CardData;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.notification.NotificationConstants;
import com.dradatro.android.common.util.tracking.SessionListener;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.DetailViewModel;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;
import com.dradatro.android.webservice.JsonMapper;
import com.dradatro.android.webservice.SessionManager;

import java.util.List;
import java.util.Vector;

public interface ProjectConfiguration {
	public boolean hasFacebook();

	SessionListener getUnitSystem();

	/**
	 * GpsRawDataWriter calls this while it is being constructed and again for each appended
	 * location, discarding the result, so it runs once per fix.
	 */
	public boolean isPremium();

	public boolean isSubscribed();

	public void resetState();

	public String getAppId();

	public String getAppName();

	Class<?> getBaseMainActivityClassName();

	public void showMessage(Context context, String message);

	public void handlePromoCodeRedeemed(RedeemPromoCodeResponse redeemPromoCodeResponse);

	public void setPromotion(RedeemPromoCodeResponse promotion);

	public void setLastSyncTime(long lastSyncTime);

	JsonMapper<FacebookPostSportSessionRequest, FacebookPostResponse> createFacebookPostTask(DetailViewModel detailViewModel, boolean share);

	public List<CardData> getSyncItems(Context context);

	public void syncItems(Context context, List<CardData> items);

	SessionManager getSubscriptionInfo();

	public void setLoggedIn(Boolean loggedIn);

	public User getUser();

	/**
	 * ApplicationStatus.initialize calls this with the same Context it received, right after the
	 * implementation is created; if it throws, the terms URL is left unset.
	 */
	public void onAppStart(Context context);

	public void onAppStop(Context context);

	public void initActivity(Activity activity);

	public void onActivityStop(Activity activity);

	public void onLogin();

	public void onLogout();

	public int getTheme();

	NotificationConstants getNotificationProvider();

	public String getDeviceId();

	public String getUserAgent(Context context);

	/**
	 * ApplicationStatus passes this as the version argument to its AppLogger calls, and
	 * GpsRawDataWriter stores it in outputPath when it is constructed.
	 */
	public String getAppVersion();

	public Vector<WhatsNewViewModel> getWhatsNewItems(Context context);

	public boolean isDebug();

	public boolean isSocialEnabled();

	public boolean isRatingEnabled();

	public boolean isNewsEnabled();

	public boolean isGoogleAnalyticsEnabled();

	public boolean isTrialVersion();

	int getVersionCode();

	public String getSupportEmail();

	public String getPrivacyPolicyUrl();

	public String getFeedbackUrl();

	public boolean isDemoMode();

	public String getLogTag();

	public boolean isLoggingEnabled();

	public boolean isFlurryEnabled();

	public boolean isCompuwareEnabled();

	public boolean isLocalyticsEnabled();

	public boolean isAdxTrackingEnabled();

	public String getTrackingId();

	public String getTrackingTarget();

	FlurryReporter getTrackingReporter();

	EventReporter getEventTracker();

	public float getAccuracyThreshold();

	public void initFacebook();

	public String getFacebookAppId();

	public void onAfterLoginSuccess();

	public void onUserLoggedIn(Context context);

	public void onUserDataReceived(Activity activity);

	public void checkDatabase(Activity activity);

	public void onLoginSelectionClosed();

	public void showNotification();

	public void updateNotificationData();

	public void onMusicPlayerOpened();

	public void trackMusicPlayerOpened();

	public void prepareCrossPromo();

	public void finishCrossPromo();
}

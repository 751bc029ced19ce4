/*
 * A process-wide singleton, created lazily under a lock, that holds the promotion features a
 * server granted and answers edition questions from them. Each check goes through isGranted, which
 * needs the feature to be present, its getPro2 to be true and its validTo not yet passed. A
 * granted pro feature makes every other check pass as well. The other methods return fixed answers
 * or pass through to ApplicationStatus.
 */
package com.dradatro.android.pedometer;

import android.content.Context;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.statistics.PromoFeatures;
import com.dradatro.android.webservice.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's edition state. A fresh install is the lite edition (not pro, ads shown); only features a
 * server grants through applyPromoFeatures change that, each until its validTo.
 */
public final class PedometerStatus {

	private static final String PRO_STORE_URL = "https://play.google.com/store/apps/details?id=com.dradatro.android.pedometer.pro";
	private static final String LITE_STORE_URL = "https://play.google.com/store/apps/details?id=com.dradatro.android.pedometer.lite";

	private static PedometerStatus instance;

	/**
	 * Read and written only in synchronized methods; getPromoFeatureMap hands out a copy, so
	 * callers cannot change this map.
	 */
	private final Map<String, PromoFeatures> promoFeatures = new HashMap<String, PromoFeatures>();
	private String customizationToken;
	/**
	 * Whether the session screen is shown and refreshes itself on every value; the main screen
	 * sets it while it is resumed.
	 */
	private boolean flag;

	public static final class Settings {
		public String version;
	}

	private PedometerStatus() {
	}

	public static synchronized PedometerStatus getInstance() {
		if (instance == null) {
			instance = new PedometerStatus();
		}
		return instance;
	}

	/**
	 * Stores the features a server granted; validTo -1 (or Long.MAX_VALUE) means no end.
	 */
	public synchronized void applyPromoFeatures(HashMap<String, Long> features, Long validTo, String customizationToken, String campaignId) {
		// Clearing first means a new grant replaces the old map and is not merged into it, so
		// features it no longer lists are dropped.
		promoFeatures.clear();
		for (Map.Entry<String, Long> feature : features.entrySet()) {
			// A feature's own value wins, and only a null one falls back to the shared validTo.
			// Example: {"pro": null} with validTo 1000 stores 1000 for pro.
			promoFeatures.put(feature.getKey(), new PromoFeatures(true, feature.getValue() != null ? feature.getValue() : validTo));
		}
		this.customizationToken = customizationToken;
	}

	public synchronized Map<String, PromoFeatures> getPromoFeatureMap() {
		return new HashMap<String, PromoFeatures>(promoFeatures);
	}

	private synchronized boolean isGranted(String key) {
		final PromoFeatures feature = promoFeatures.get(key);
		if (feature == null || !feature.getPro2()) {
			return false;
		}
		final long validTo = feature.getValidTo();
		// Example: a validTo of -1 never expires, and a validTo equal to the current time already
		// counts as expired, because the test is strictly greater.
		return validTo == -1 || validTo > System.currentTimeMillis();
	}

	public boolean isPro() {
		return isGranted("pro");
	}

	public boolean hasNoAds() {
		return isPro() || isGranted("noAds");
	}

	public boolean hasNoAdsCheck() {
		return hasNoAds();
	}

	public boolean hasAdvancedFeatures() {
		return isPro() || isGranted("advancedfeatures");
	}

	public boolean hasAdditionalParameters() {
		return isPro() || isGranted("additionalsessionparameters");
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * A release build: WebService2 sends no debug header.
	 */
	public boolean isFeatureEnabled() {
		return true;
	}

	public synchronized String getCustomizationToken() {
		return customizationToken;
	}

	public String getAppName(Context context) {
		return context.getString(R.string.app_name);
	}

	public Settings getSettings() {
		// Builds a new Settings object on each call, so changing its version does not affect the
		// app info.
		final Settings settings = new Settings();
		settings.version = ApplicationStatus.getInstance().getAppInfo().value;
		return settings;
	}

	/**
	 * The monitoring tracker that WebService2 uses as its session manager.
	 */
	public SessionManager getAdProvider() {
		// The configuration's onAppStart must have run first, or this returns null.
		return ApplicationStatus.getInstance().getProjectConfiguration().getSubscriptionInfo();
	}

	public boolean isStoreLinkBuildingEnabled() {
		return true;
	}

	public boolean isUtmTrackingEnabled() {
		return true;
	}

	/**
	 * The store link is the pro listing, while the primary and secondary link targets are the lite
	 * and pro listings, in that order.
	 */
	public String getStoreUrl() {
		return PRO_STORE_URL;
	}

	public String getPrimaryLinkTarget() {
		return LITE_STORE_URL;
	}

	public String getSecondaryLinkTarget() {
		return PRO_STORE_URL;
	}
}

/*
 * Keeps process-wide app settings in one shared instance and tracks whether the screen is on.
 * getInstance creates the instance on first use, but its fields keep their defaults until
 * initialize runs with a Context. initialize registers the object for screen broadcasts, reads
 * manifest meta-data, records the installed version and loads a ProjectConfiguration
 * implementation by class name. The getters then return what initialize stored, and log calls pass
 * the configuration's version once it exists.
 */
package com.dradatro.android.common;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradatro.android.common.data.SortableItem;
import com.dradatro.android.common.util.logging.AppLogger;

public class ApplicationStatus extends BroadcastReceiver {

	/**
	 * Protected so a subclass can place its own object here first; getInstance only creates one
	 * while this is null.
	 */
	protected static ApplicationStatus instance;
	/**
	 * Filled by initialize with the version name in value and the version code in rank; getAppInfo
	 * returns this same object rather than a copy.
	 */
	private final SortableItem appInfo = new SortableItem();
	protected String appMarket;
	protected Context context;
	private ActivityManager activityManager;
	/**
	 * Stays empty if initialize fails before reading APP_SECRET.
	 */
	private String appSecret = "";
	private ProjectConfiguration projectConfiguration;
	private String flurryApiKey = "";
	private String googleAnalyticsId = "";
	/**
	 * Null until the last step of initialize's third block succeeds.
	 */
	private String termsUrl;
	/**
	 * Starts true and is flipped by onReceive on each screen on or off broadcast.
	 */
	private boolean screenOn = true;

	protected ApplicationStatus() {
	}

	/**
	 * The first call creates the instance; every later call returns that same object.
	 */
	public static ApplicationStatus getInstance() {
		if(instance == null) {
			instance = new ApplicationStatus();
		}

		return instance;
	}

	/**
	 * Call this before using the getters. The Context passed here is stored and is the one this
	 * receiver is registered with.
	 */
	public final void initialize(Context context) {
		this.context = context;
		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(this, intentFilter);
		String packageName;
		try {
			// If there is no meta-data bundle (a NullPointerException) or no package, the catches
			// fall back to an empty key; an absent key yields null, because Bundle.getString
			// returns null for missing keys.
			packageName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).applicationInfo.metaData.getString("FLURRY_API_KEY");
			this.flurryApiKey = packageName;
		} catch(PackageManager.NameNotFoundException nameNotFoundException) {
			this.flurryApiKey = "";
		} catch(Exception e) {
			this.flurryApiKey = "";
		}

		try {
			packageName = context.getPackageManager().getPackageInfo(context.getApplicationInfo().packageName, PackageManager.GET_META_DATA).applicationInfo.metaData.getString("GOOGLE_ANALYTICS_ID");
			this.googleAnalyticsId = packageName;
		} catch(PackageManager.NameNotFoundException nameNotFoundException) {
			this.googleAnalyticsId = "";
		} catch(Exception e) {
			this.googleAnalyticsId = "";
		}

		// Steps run in order, and the first exception skips the rest. For example, if the class
		// named by PROJECT_CONFIGURATION_CLASS cannot be found, appSecret and appMarket are
		// already set but projectConfiguration and termsUrl stay null.
		try {
			packageName = context.getApplicationInfo().packageName;
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			appInfo.value = packageInfo.versionName;
			appInfo.rank = packageInfo.versionCode;
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			this.appSecret = applicationInfo.metaData.getString("APP_SECRET");
			this.appMarket = applicationInfo.metaData.getString("APP_MARKET");
			// The named class needs a public no-argument constructor and must implement
			// ProjectConfiguration; otherwise the exception lands in one of the handlers below.
			this.projectConfiguration = (ProjectConfiguration) Class.forName(applicationInfo.metaData.getString("PROJECT_CONFIGURATION_CLASS")).newInstance();
			// Runs only after construction succeeded; if it throws, the generic handler catches it
			// and termsUrl stays null.
			this.projectConfiguration.onAppStart(context);
			// The {app_key} placeholder becomes the package name with dots changed to underscores,
			// so com.example.app gives com_example_app.
			this.termsUrl = "http://www.sportsapp.example/in-app/android/{app_key}/terms".replace("{app_key}", packageName.replace(".", "_"));
		} catch(IllegalAccessException illegalAccessException) {
			// These handlers log with an empty version if projectConfiguration could not be created.
			AppLogger.error(configuredAppVersion(), "ApplicationStatus::loadProjectConfiguration, IllegalAccessException", illegalAccessException);
		} catch(InstantiationException instantiationException) {
			AppLogger.error(configuredAppVersion(), "ApplicationStatus::loadProjectConfiguration, InstantiationException", instantiationException);
		} catch(PackageManager.NameNotFoundException nameNotFoundException) {
			AppLogger.error(configuredAppVersion(), "ApplicationStatus::loadProjectConfiguration, NameNotFoundException", nameNotFoundException);
		} catch(Exception exception) {
			AppLogger.error(configuredAppVersion(), "ApplicationStatus::loadProjectConfiguration, Exception", exception);
		}

	}

	/**
	 * Returns an empty string while no configuration is loaded, so logging still works before or
	 * without a successful initialize.
	 */
	private String configuredAppVersion() {
		return this.projectConfiguration != null ? this.projectConfiguration.getAppVersion() : "";
	}

	public final String getAppSecret() {
		return this.appSecret;
	}

	public final String getFlurryApiKey() {
		return this.flurryApiKey;
	}

	public final SortableItem getAppInfo() {
		return this.appInfo;
	}

	/**
	 * Unchecked cast: the caller picks T, and a mismatch throws ClassCastException where the
	 * result is assigned. Returns null until loading succeeds.
	 */
	public final <T extends ProjectConfiguration> T getProjectConfiguration() {
		return (T) this.projectConfiguration;
	}

	public final String getTermsUrl() {
		return this.termsUrl;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the screen-on and screen-off actions are registered, and any other action is
		// ignored.
		if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			AppLogger.error(configuredAppVersion(), "screen is off");
			this.screenOn = false;
		} else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			AppLogger.error(configuredAppVersion(), "screen is on");
			this.screenOn = true;
		}

	}

	/**
	 * Null until initialize reaches the APP_MARKET step, or when that key is absent.
	 */
	public final String getMarketName() {
		return this.appMarket;
	}

}

/*
 * Gathers facts about the device and app when collect() is called: locale, timezone offset in
 * minutes, a fixed protocol version, the version of one plug-in package, the default browser
 * package and its version, the HTTP user agent, the app's own version and the carrier name.
 * toString() then writes these as a pipe-separated record with single-letter keys. The constructor
 * only stores the context and app key and builds the agent id, so collect() must run before
 * toString() or the collected fields are still null. Each lookup catches its own failure and falls
 * back to an empty or default value, so one missing piece does not stop the rest.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Locale;

public final class ClientEnvironment extends RumPayloadItem
{
    private String locale;
    private String timezoneOffset;
    private String protocolVersion;
    private String flashVersion;
    private String browserVersion;
    private String browserType;
    private String userAgent;
    private String appVersion;
    private String carrierName;
    private final String tag;
    private String agentId;
    private Context context;
    private String appKey;

    public ClientEnvironment(Context context, String appKey) {
        this.tag = "GmARumOB";
        // The agent id is group and version joined by a dot, e.g. group "g" and version "7" give
        // "g.7".
        agentId = AgentInfo.getAgentGroup() + "." + AgentInfo.getAgentVersion();
        this.context = context;
        this.appKey = appKey;
    }

    public void collect() {
        locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        // getRawOffset is in milliseconds and ignores daylight saving; dividing by 1000 and then
        // 60 gives whole minutes, e.g. 3600000 becomes "60" and -12600000 becomes "-210".
        timezoneOffset = String.format("%d", Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 60);
        protocolVersion = "1";
        try {
           PackageInfo flashVers = context.getPackageManager().getPackageInfo("com.adobe.flashplayer", 0);
           // A missing package throws NameNotFoundException and gives an empty version, while a
           // null PackageInfo would give "0".
           flashVersion = flashVers == null ? "0" : flashVers.versionName;;
        } catch(PackageManager.NameNotFoundException e) {
        	flashVersion = "";
        }
        if (Config.debugEnabled) {
        	log(tag, "AC8com.adobe.flashplayer@" + flashVersion);
        }

       try {
            PackageManager m = this.context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse("http://www.google.com"));
            // The package that handles a plain web link is taken as the browser; if nothing
            // resolves, this line throws a NullPointerException, which the catch below logs.
            browserType = m.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;

            PackageInfo browserInfo = this.context.getApplicationContext().getPackageManager().getPackageInfo(browserType, 0);
            browserVersion = browserInfo.versionName;
        } catch (Exception e) {
            log(tag, "AC9failed to access Browser version", e);
        }
        // A failed lookup leaves these fields null, so they are set to empty here and toString
        // never formats null for them.
        if (browserVersion == null) browserVersion = "";
        if (browserType == null) browserType = "";
        if (Config.debugEnabled) {
        	log(tag, "AD0" + "BrowserType:" + browserType + " BrowserVersion:" + browserVersion); 
        }

        userAgent = System.getProperty("http.agent");
        try {
           PackageInfo pinfo = this.context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
           // A null PackageInfo yields the literal text "null", which differs from the empty
           // string used when the lookup throws.
           appVersion = pinfo == null ? "null" : pinfo.versionName;
        } catch(PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        	appVersion = "";
        }

        // It is reset first so that a value from an earlier collect() call cannot survive a failed
        // lookup.
        carrierName = null;
        try {
        	TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        	carrierName = tel.getNetworkOperatorName();
        } catch (SecurityException e) {
        	log(tag, "AD1failed to get telephonyManager.getNetworkOperatorName", e);
        }
        // An operator name that is missing or empty falls back to the device brand from Build.
        if (carrierName == null || carrierName.length() <= 0) {
        	carrierName = Build.BRAND;
        }
    }

    @Override
    public String toString() { 
        // Field order and key letters fix the record layout, and agentId is the only value that
        // does not pass through formatValue.
        return "{" + "o:b|c:" + formatValue(locale) + "|d:" + formatValue(timezoneOffset) + "|g:" + formatValue(protocolVersion) + 
            "|i:" + formatValue(flashVersion) + "|j:" + formatValue(browserVersion) + "|k:" + formatValue(browserType) + 
            "|n:" + agentId + "|p:" + formatValue(userAgent) + "|u:" + formatValue(appVersion) + "|v:" + formatValue(appKey) +
	    	"|x:" + formatValue(carrierName) +
            "}";
    }
}

/*
 * Records named analytics events, some with string parameters, through FlurryAgent, or writes them
 * to the Android verbose log under the tag FlurryReporter when no Flurry API key is available.
 * Each event-specific helper builds a HashMap of parameters and hands it to logEvent or
 * logEventWithParams. Those two and the session methods check isConfigured on every call, so the
 * key is looked up at call time rather than cached. Booleans are sent as "Yes"/"No" and counts as
 * decimal strings. The instance methods implement SessionListener and pass the Activity to the
 * agent.
 */
package com.dradatro.android.common.util.tracking.flurry;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.tracking.SessionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry analytics event tracker. Static functions track events in Flurry analytics instance.
 * If !enabled or no Flurry API key is configured, events are written to the Android logger instead.
 */
public class FlurryReporter implements SessionListener {

    /**
     * Fixed to true by the static block below, so in each method the choice between Flurry and the
     * log rests on isConfigured() alone.
     */
    protected final static boolean enabled;

    static {
        ApplicationStatus.getInstance().getProjectConfiguration().isFlurryEnabled();
        enabled = true;
    }

    /**
     * Normal logins send only LoginType. Facebook logins also report whether the token-extension
     * service was available: loginIsNormal=false with true gives LoginType=Facebook and
     * FacebookAppExtendTokenServiceAvailable=Yes.
     */
    public static void logLogin(boolean loginIsNormal, boolean facebookAppExtendTokenServiceAvailable) {
        Map<String, String> params = new HashMap<String, String>();
        String loginType;
        if (loginIsNormal) {
            loginType = "Normal";
        } else {
            loginType = "Facebook";
            params.put("FacebookAppExtendTokenServiceAvailable", facebookAppExtendTokenServiceAvailable ? "Yes" : "No");
        }
        params.put("LoginType", loginType);
        logEventWithParams("App.Login", params);
    }

    /**
     * The action string is stored unchanged, and sessionCount becomes its decimal string, so 5 is
     * sent as "5".
     */
    public static void logReviewRequest(String action, int sessionCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Action", action);
        params.put("SessionCount", Integer.toString(sessionCount));
        logEventWithParams("App.Review.Request", params);
    }

    public static void logSportSessionUploaded() {
        logEvent("SportSession.Uploaded");
    }

    public static void logFacebookShare(boolean automatic) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Automatic", automatic ? "Yes" : "No");
        logEventWithParams("Share.Facebook.Done", params);
    }

    public static void logGplusShare() {
        logEvent("Share.Gplus.Done");
    }

    public static void logTwitterShare(boolean automatic) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Automatic", automatic ? "Yes" : "No");
        logEventWithParams("Share.Twitter.Done", params);
    }

    public static void logShareMail() {
        logEvent("Share.Mail");
    }

    public static void logRegisterFacebook() {
        logEvent("Register.Facebook");
    }

    public static void logRegisterEmail() {
        logEvent("Register.Email");
    }

    public static void logRegisterStepEmailPassword() {
        logEvent("Register.Step.EmailPassword");
    }

    public static void logRegisterStepName() {
        logEvent("Register.Step.Name");
    }

    public static void logRegisterStepGenderBirthday() {
        logEvent("Register.Step.GenderBirthday");
    }

    public static void logRegisterStepWeight() {
        logEvent("Register.Step.Weight");
    }

    public static void logRegisterStepDone() {
        logEvent("Register.Step.Done");
    }

    public static void logMusicPlayerOpened() {
        logEvent("Main.MusicPlayer.Opened");
    }

    public static void logFacebookTokenExpired(String occurredOnStartup) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Occurrence", occurredOnStartup);
        logEventWithParams("Facebook.AccessTokenExpired", params);
    }

    public static void logTourWhatsNewEnd(int userSkippedAutoScrollPercentage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("TourCompletedPercentage", Integer.toString(userSkippedAutoScrollPercentage));
        logEventWithParams("Tour.WhatsNew.End", params);
    }

    /**
     * Sends the bare event name to Flurry when a key is configured and otherwise logs it. Any
     * Throwable, including one thrown from isConfigured, is caught and dropped, so a tracking call
     * never passes an error to its caller.
     */
    public static void logEvent(String event) {
        try {
            if (enabled && isConfigured()) {
                FlurryAgent.logEvent(event);
            } else {
                Log.v("FlurryReporter", event);
            }
        } catch (Throwable catchAll) {
        }
    }

    /**
     * In the log branch each map entry becomes its own line: App.Login with LoginType=Normal logs
     * "App.Login.LoginType: Normal". An empty map logs nothing, and a null map throws
     * NullPointerException there, which the catch absorbs.
     */
    public static void logEventWithParams(String event, Map<String, String> parameter) {
        try {
            if (enabled && isConfigured()) {
                FlurryAgent.logEvent(event, parameter);
            } else {
                for (String key : parameter.keySet()) {
                    Log.v("FlurryReporter", event + "." + key + ": " + parameter.get(key));
                }
            }
        } catch (Throwable catchAll) {
        }
    }

    /**
     * Opens a Flurry session for this Activity with the key fetched fresh from ApplicationStatus.
     * Without a key, only a log line is written.
     */
    @Override
    public final void startSession(Activity activity) {
        try {
            if (enabled && isConfigured()) {
                FlurryAgent.onStartSession(activity, ApplicationStatus.getInstance().getFlurryApiKey());
            } else {
                Log.v("FlurryReporter", "onStartSession");
            }
        } catch (Throwable catchAll) {
        }
    }

    /**
     * Guarded by the same check as startSession, so both take the same branch as long as the key
     * does not change between the two calls.
     */
    @Override
    public final void endSession(Activity activity) {
        try {
            if (enabled && isConfigured()) {
                FlurryAgent.onEndSession(activity);
            } else {
                Log.v("FlurryReporter", "onEndSession");
            }
        } catch (Throwable catchAll) {
        }
    }

    /**
     * True only for a non-null, non-empty key. It is queried on every event and session call, so a
     * key set at runtime takes effect on the next call.
     */
    public static boolean isConfigured() {
        String flurryKey = ApplicationStatus.getInstance().getFlurryApiKey();
        return (flurryKey != null && !flurryKey.equals(""));
    }

    public static void logAgbAccepted(boolean accepted) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Accepted", accepted ? "Yes" : "No");
        logEventWithParams("AGB.Accepted", params);
    }

    /**
     * Both counts are sent as decimal strings through String.valueOf.
     */
    public static void logFacebookInvite(int numberOfInvitedUsers, int numberOfAllUsers) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("NrOfInvite", String.valueOf(numberOfInvitedUsers));
        params.put("NrOfUsers", String.valueOf(numberOfAllUsers));
        logEventWithParams("Facebook.Invite", params);
    }

    public static void logWeatherReceived() {
        logEvent("Weather.CurrentConditions.Received");
    }

    public static void logPartnerAccountsOpened() {
        logEvent("Settings.PartnerAccounts.Opened");
    }

    public static void logMfpConnect() {
        logEvent("Settings.PartnerAccoutns.MFP.Connect");
    }

    public static void logMfpConnected() {
        logEvent("Settings.PartnerAccounts.MFP.Connected");
    }

    public static void logMfpDisconnect() {
        logEvent("Settings.PartnerAccounts.MFP.Disconnect");
    }

    public static void logLoginDradatro() {
        logEvent("Settings.PartnerAccounts.LoginDradatro");
    }
}

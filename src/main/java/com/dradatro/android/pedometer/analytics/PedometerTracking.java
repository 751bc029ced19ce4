/*
 * Static helpers that turn pedometer events into named analytics events with string parameters and
 * pass them to the inherited logEvent and logEventWithParams methods. Session start sends three
 * parameters and session finish sends none. The cross promotion helpers pick a main-screen or a
 * generic event name from one flag.
 */
package com.dradatro.android.pedometer.analytics;

import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;

import java.util.HashMap;
import java.util.Map;

public final class PedometerTracking extends FlurryReporter {

	/**
	 * Each call builds a fresh map, so parameters never carry over between events. The float goes
	 * through string concatenation, so a temperature of 21.5f is sent as the text 21.5.
	 */
	public static void trackSessionStarted(boolean automaticUpload, boolean isMetric, float temperature) {
		Map<String, String> parameters = new HashMap<String, String>();
		
		// track whether automatic upload is on/off
		parameters.put("AutomaticUpload", (automaticUpload==true)?"Yes":"No");
		
		// track unit type
		parameters.put("UnitType", (isMetric==true)?"Metric":"Imperial");
		
		// track temperature
		parameters.put("Temperature",""+temperature);
		
		logEventWithParams("SportSession.Started",parameters);
	}
	
	public static void trackSessionFinished() {
		logEvent("SportSession.Finished");		
	}
	
	public static void trackCrossPromoOpened(boolean isMainActivity) {
		if(isMainActivity) {
			logEvent("CrossPromo.Main.Opened");
		} else {
			logEvent("CrossPromo.Opened");
		}
	}
	
	public static void trackCrossPromoClicked(boolean isMainActivity, String nativeApp) {
		Map<String, String> parameters = new HashMap<String, String>();
		
		// track the clicked app
		parameters.put("App",nativeApp);
		
		// Both branches send the same App parameter; only the event name separates main-screen
		// clicks from the others.
		if(isMainActivity) {
			logEventWithParams("CrossPromo.Main.Clicked", parameters);
		} else {
			logEventWithParams("CrossPromo.Clicked", parameters);
		}
	}
}

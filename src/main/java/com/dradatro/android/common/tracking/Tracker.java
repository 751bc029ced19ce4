/*
 * Static wrappers that forward events to FlurryReporter.
 */
package com.dradatro.android.common.tracking;

import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;

import java.util.Collections;

/**
 * Event tracking through FlurryReporter.
 */
public final class Tracker {

	public static void logEvent(String event) {
		FlurryReporter.logEvent(event);
	}

	public static void logException(String event, Exception exception) {
		// The exception is sent as its text under the key exception; a null exception becomes the
		// text null.
		FlurryReporter.logEventWithParams(event, Collections.singletonMap("exception", String.valueOf(exception)));
	}
}

package com.dradatro.android.common.viewmodel;

/**
 * Base of an app's own stored counters and flags.
 */
public class AppSettings {
}

/*
 * Declares a single injection point. Fields that inject fills on the application exist only after
 * inject has run.
 */
package com.dradatro.android.common;

import com.dradatro.android.common.util.DradatroBaseApplication;

/**
 * The application's object graph, built by the application subclass; injects the application.
 */
public interface AppComponent {
	void inject(DradatroBaseApplication application);
}

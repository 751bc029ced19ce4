/*
 * Only logs the outcome of a user update web service call: a debug line on success, and an error
 * line carrying the exception on failure. The status code, result object and message arguments are
 * not used.
 */
package com.dradatro.android.pedometer.activities;

import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.webservice.callback.WebServiceCallback;

final class UserUpdateCallback
    implements WebServiceCallback
{

    final SettingsActivity activity;

    UserUpdateCallback(SettingsActivity settingsactivity)
    {
        super();
        activity = settingsactivity;
    }

    public final void onSuccess(int i, Object obj)
    {
        AppLogger.debug("stepapp.pedometer", "SettingsActivity::onPause, userUpdate onSuccess!");
    }

    public final void onError(int i, Exception exception, String s)
    {
        AppLogger.error("stepapp.pedometer", "SettingsActivity::onPause, userUpdate error!", exception);
    }
}

/*
 * Callback receiving either the final result string or an error text from the authorization flow.
 */
package com.dradatro.android.pedometer.twitter;

public abstract interface AuthCallback {
    public abstract void onComplete(String value);

    public abstract void onError(String value);
}

package com.dradatro.android.pedometer.view;

/**
 * Declares no methods; it only serves as a type marker.
 */
public interface ValueViewCallback {

}

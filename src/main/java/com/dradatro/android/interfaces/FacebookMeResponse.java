package com.dradatro.android.interfaces;

/**
 * Gson bean for the Graph "me" answer (no field is read in the app).
 */
public class FacebookMeResponse {
}

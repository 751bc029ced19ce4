package com.dradatro.android.interfaces;

/**
 * Gson bean for the Graph "me/friends" answer (no field is read in the app).
 */
public class FacebookFriends {
}

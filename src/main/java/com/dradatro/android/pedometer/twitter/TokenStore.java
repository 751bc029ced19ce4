/*
 * Keeps the Twitter access token, its secret and the user name in private SharedPreferences named
 * "Twitter_Preferences". One editor is created in the constructor and reused by each write.
 */
package com.dradatro.android.pedometer.twitter;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

public final class TokenStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public TokenStore(Context context) {
        this.prefs = context.getSharedPreferences("Twitter_Preferences", Context.MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
    }

    public final void saveCredentials(AccessToken accessToken, String str) {
        this.prefsEditor.putString("auth_key", accessToken.getToken());
        this.prefsEditor.putString("auth_secret_key", accessToken.getTokenSecret());
        this.prefsEditor.putString("user_name", str);
        // commit writes synchronously before returning.
        this.prefsEditor.commit();
    }

    public final void clearCredentials() {
        // Storing null for a key removes it, so getAccessToken returns null afterwards and
        // getUserName returns "".
        this.prefsEditor.putString("auth_key", null);
        this.prefsEditor.putString("auth_secret_key", null);
        this.prefsEditor.putString("user_name", null);
        this.prefsEditor.commit();
    }

    public final String getUserName() {
        return this.prefs.getString("user_name", "");
    }

    public final AccessToken getAccessToken() {
        String string = this.prefs.getString("auth_key", null);
        String string2 = this.prefs.getString("auth_secret_key", null);
        // Returns a token only when both the key and the secret are stored.
        return (string == null || string2 == null) ? null : new AccessToken(string, string2);
    }
}

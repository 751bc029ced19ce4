// Plain stand-in for the partner sign-in SDK: an authorization error.
package com.jalrino.android.sdk;

public class MfpAuthError {
}

// Plain stand-in for the partner sign-in SDK: the error of a host that can't be reached.
package com.jalrino.android.sdk;

public class MfpWebError {
}

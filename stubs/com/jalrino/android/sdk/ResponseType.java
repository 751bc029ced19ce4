// Plain stand-in for the partner sign-in SDK: authorization response types.
package com.jalrino.android.sdk;

public enum ResponseType {
	Token
}

// Plain stand-in for the partner sign-in SDK: access scopes.
package com.jalrino.android.sdk;

public enum Scope {
	Diary
}

// Plain stand-in for the Facebook SDK (legacy API): the error a dialog listener receives.
package com.facebook.android;

public class DialogError extends Throwable {
	public DialogError(String message) {
		super(message);
	}
}

// Plain stand-in for the Facebook SDK (legacy API): the error type its listeners receive.
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}

	public int getErrorCode() {
		// Always 0 here; the SDK returns the code given to its three-argument constructor.
		return 0;
	}
}

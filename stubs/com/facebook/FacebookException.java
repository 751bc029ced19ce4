// Plain stand-in for the Facebook SDK (session API): its error type.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}

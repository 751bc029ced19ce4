// Plain stand-in for the Google Now auth service: answers as a host that can't be reached.
package com.google.android.now;

import android.content.Context;

import java.io.IOException;

public final class NowAuthService {
	private NowAuthService() {
	}

	public static String getAuthCode(Context context, String accountName)
			throws IOException, UnauthorizedException, TooManyRequestsException, HaveTokenAlreadyException, DisabledException {
		throw new IOException("Google Now can't be reached");
	}

	public static class UnauthorizedException extends Exception {
	}

	public static class TooManyRequestsException extends Exception {
	}

	public static class DisabledException extends Exception {
	}

	public static class HaveTokenAlreadyException extends Exception {
		private String accessToken;

		public String getAccessToken() {
			return accessToken;
		}
	}
}

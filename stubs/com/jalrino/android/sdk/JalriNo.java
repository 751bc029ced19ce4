// Plain stand-in for the partner sign-in SDK: every authorization is refused (error callback).
package com.jalrino.android.sdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class JalriNo {
	public JalriNo(String clientId) {
	}

	public void authorize(Fragment fragment, int requestCode, Scope scope, ResponseType responseType, final MfpAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new MfpWebError());
			}
		});
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}

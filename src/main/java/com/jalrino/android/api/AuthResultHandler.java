/*
 * Handler callback that sends an AuthMessage to MFPImpl's static failure or success helper,
 * depending on whether its response has an "error" key.
 */
package com.jalrino.android.api;

import android.os.Handler;
import android.os.Message;

/* package */ final class AuthResultHandler implements Handler.Callback {
    final MFPImpl activity;

    AuthResultHandler(MFPImpl pl) {
        activity = pl;
    }
    
	@Override
	public final boolean handleMessage(Message msg) {
		AuthMessage authResult = (AuthMessage) msg.obj;
		
		if (authResult.response.has("error")) {
			MFPImpl.authorizeFailed(authResult.errorCallback);
		} else {
			MFPImpl.authorizeSucceeded(authResult.response, authResult.successCallback);
		}
		
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

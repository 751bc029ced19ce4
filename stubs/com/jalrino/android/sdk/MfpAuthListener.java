// Plain stand-in for the partner sign-in SDK: its authorization listener.
package com.jalrino.android.sdk;

import android.os.Bundle;

public interface MfpAuthListener {
	void onMfpError(MfpAuthError error);

	void onError(MfpWebError error);

	void onComplete(Bundle values);

	void onCancel(Bundle values);
}

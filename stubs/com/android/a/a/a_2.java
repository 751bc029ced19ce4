// Plain stand-in for the obfuscated rating/tracking helper called when a titled screen resumes: does nothing.
package com.android.a.a;

import android.app.Activity;
import android.content.Context;

public class a_2 {
	private static a_2 instance;

	public static a_2 a(Context context) {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public void a(Activity activity) {
	}
}

/*
 * Checks the first registration step and opens the second one. It holds bindable e-mail, password
 * and Facebook fields. When the input fails, next shows an error dialog and stays; otherwise it
 * starts Register2Activity.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.common.ui.activities.Register2Activity;
import com.dradatro.android.pedometer.lite.R;

import gueei.binding.Command;
import gueei.binding.Observable;

/**
 * First registration step: e-mail and password (or the Facebook account that replaces the password).
 */
public class Registration1ViewModel
{
	public final Observable<String> email = new Observable<String>(String.class, "");
	public final Observable<String> password = new Observable<String>(String.class, "");
	public final Observable<String> fbAccessToken = new Observable<String>(String.class);
	public final Observable<Long> fbAccessTokenExpirationDate = new Observable<Long>(Long.class, 0L);
	public final Observable<Long> fbUserId = new Observable<Long>(Long.class, 0L);

	public final Command next = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			final Activity activity = (Activity) view.getContext();
			final String mail = email.get() == null ? "" : email.get().trim();
			// A Facebook registration brings its token instead of a password.
			final boolean passwordOk = fbAccessToken.get() != null || (password.get() != null && password.get().length() >= 6);
			// An indexOf below 1 rejects an address with no '@' or with one in first place, so
			// "@x" gives 0 and fails while "a@x" gives 1 and passes. Without a token a password
			// needs at least six characters, so "abcde" fails.
			if (mail.indexOf('@') < 1 || !passwordOk)
			{
				AccountMessages.show(activity, R.string.register_email_password_invalid);
				return;
			}
			activity.startActivity(new Intent(activity, Register2Activity.class));
		}
	};
}

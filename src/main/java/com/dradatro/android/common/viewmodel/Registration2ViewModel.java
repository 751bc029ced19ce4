/*
 * Checks the second registration step, the name, and opens the third step when the check passes.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradatro.android.common.ui.activities.Register3Activity;
import com.dradatro.android.pedometer.lite.R;

import gueei.binding.Command;
import gueei.binding.Observable;

/**
 * Second registration step: the user's name.
 */
public class Registration2ViewModel
{
	public final Observable<String> firstName = new Observable<String>(String.class, "");
	public final Observable<String> lastName = new Observable<String>(String.class, "");

	public final Command next = new Command()
	{
		@Override
		public void Invoke(final View view, final Object... args)
		{
			final Activity activity = (Activity) view.getContext();
			// Only the first name is required, and whitespace alone counts as missing. The last
			// name may stay empty.
			if (firstName.get() == null || firstName.get().trim().length() == 0)
			{
				AccountMessages.show(activity, R.string.register_name_missing);
				return;
			}
			// Register3Activity is opened on top, which leaves this screen on the back stack.
			activity.startActivity(new Intent(activity, Register3Activity.class));
		}
	};
}

/*
 * Boots the replacement servers and builds whichever activity the package's launch intent names.
 * It lets queued main-thread work run, then dumps the visible texts of the resulting window to
 * standard output.
 */
package com.dradatro.android.pedometer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradatro.backend.BackendServer;
import com.dradatro.weather.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command: starts the backend and weather replacements on 127.0.0.1, opens the
 * launcher activity that the manifest names, and prints the texts its screen shows. Not one of the
 * tests (its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		BackendServer.start();
		WeatherServer.start("src/test/resources/weather/conditions.json");
		try
		{
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Class.forName followed by asSubclass turns the launcher component's class name into
			// an Activity class. asSubclass throws ClassCastException if that class is not an
			// Activity.
			Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
			// Idling runs what setup posted to the main thread, so the printed texts include views
			// filled in after creation.
			ShadowLooper.idleMainLooper();
			System.out.println("Started " + launcher.getName());
			print(activity.getWindow().getDecorView());
		}
		finally
		{
			// Stopped in reverse order of starting, inside finally, so that a failed launch still
			// frees both servers for the next run.
			WeatherServer.stop();
			BackendServer.stop();
		}
	}

	private static void print(View view)
	{
		// An invisible or gone view is skipped together with its whole subtree. Empty texts are
		// not printed, and each printed text is indented by two spaces.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}

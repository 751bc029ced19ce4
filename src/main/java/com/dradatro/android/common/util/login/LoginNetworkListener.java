package com.dradatro.android.common.util.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.ServiceUtil;
import com.dradatro.android.common.util.WhatsNewLauncher;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.webservice.callback.WebServiceCallback;

/**
 * Login request network listener.
 */
public abstract class LoginNetworkListener
implements WebServiceCallback
{
	private final Context context;
	private final String email, password, fbAccessToken;
	private final long fbAccessTokenExpirationDate;
	private final boolean checkDb, rtLogin, returnResult, startActivity;

	/**
	 * @param context The context.
	 * @param email The user email.
	 * @param password The user password.
	 * @param fbAccessToken The Facebook access token.
	 * @param fbAccessTokenExpirationDate The Facebook access token expiration date.
	 * @param checkDb The database should be checked instead of starting the main activity.
	 * @param rtLogin The login type. If true, it's a Dradatro login, otherwise Facebook.
	 * @param returnResult Flag for returning the result.
	 * @param startActivity Start the main activity?
	 */
	public LoginNetworkListener(final Context context, final String email, final String password,
			final String fbAccessToken, final long fbAccessTokenExpirationDate, final boolean checkDb,
			final boolean rtLogin, final boolean returnResult, final boolean startActivity)
	{
		this.context = context;
		this.email = email;
		this.password = password;
		this.fbAccessToken = fbAccessToken;
		this.checkDb = checkDb;
		this.rtLogin = rtLogin;
		this.returnResult = returnResult;
		this.fbAccessTokenExpirationDate = fbAccessTokenExpirationDate;
		this.startActivity = startActivity;
	}

	/**
	 * Put additional extras to the intent in {@link #startMainActivity(Activity)}.
	 *
	 * @param intent The intent.
	 */
	protected abstract void putExtras(final Intent intent);

	/**
	 * Start the main activity, or the what's new screen if it is needed.
	 *
	 * @param activity The activity context.
	 */
	private void startMainActivity(final Activity activity)
	{
		// A null activity only logs; no screen is started and nothing is finished.
		if (activity == null)
		{
			AppLogger.debug(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "LoginNetworkListener::startMainActivity, activity == null");
		}
		else
		{
			final Class<?> showMainClass = ApplicationStatus.getInstance().getProjectConfiguration().getBaseMainActivityClassName();
			// The what's new screen takes the main activity class so it can go on to it, which is
			// why putExtras is skipped on that path.
			if (WhatsNewLauncher.isWhatsNewNeeded(context))
			{
				WhatsNewLauncher.showWhatsNew(activity, ApplicationStatus.getInstance().getProjectConfiguration().getWhatsNewItems(context), showMainClass, true);
			}
			else
			{
				final Intent i = new Intent(activity, showMainClass);
				// CLEAR_TOP reuses an existing main activity instance and drops anything above it
				// in the task.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				putExtras(i);
				activity.startActivity(i);
			}
			// Both branches finish the login activity with RESULT_OK so it does not stay on the
			// back stack.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.callback.WebServiceCallback#onSuccess(int, java.lang.Object)
	 */
	@Override
	public void onSuccess(final int requestCode, final Object response)
	{
		// Fetched before the type check but only used when the response is a LoginUserResponse.
		final User user = ApplicationStatus.getInstance().getProjectConfiguration().getUser();
		if (response instanceof LoginUserResponse)
		{
			// The configuration hooks and login tracking need a context, so they are skipped when
			// none was given; the user fields below are still written.
			if (context != null)
			{
				ApplicationStatus.getInstance().getProjectConfiguration().onLogin();
				ApplicationStatus.getInstance().getProjectConfiguration().onAfterLoginSuccess();
				// The second argument reports whether the Facebook app's token refresh service is
				// installed on the device.
				FlurryReporter.logLogin(rtLogin,
						ServiceUtil.isServiceAvailable(context, "com.facebook.katana", "com.facebook.katana.platform.TokenRefreshService"));
			}

			final long userId = ((LoginUserResponse) response).getUserId();
			user.id.set(userId);
			// Null email or password leaves the stored value untouched, e.g. on a Facebook login
			// where neither is known.
			if (email != null)
			{
				user.email.set(email);
			}
			if (password != null)
			{
				user.password.set(password);
			}
			if (rtLogin)
			{
				// Login type 1 is a Dradatro login and 2 a Facebook login; only the Facebook
				// branch stores the token and its expiry.
				user.loginType.set(1);
			}
			else
			{
				user.fbAccessToken.set(fbAccessToken);
				user.fbAccessTokenExpirationTime.set(fbAccessTokenExpirationDate);
				user.loginType.set(2);
			}
			ApplicationStatus.getInstance().getProjectConfiguration().onUserLoggedIn(context);
			// onFinished runs only for a LoginUserResponse; any other response type skips it but
			// still reaches the activity handling below.
			this.onFinished();
		}
		// Runs for every successful callback, whatever the response type, as long as the context
		// is an activity.
		if (context instanceof Activity)
		{
			final Activity activity = (Activity) context;
			if (returnResult)
			{
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else
			{
				// checkDb takes priority: when set, the main activity is never started here even
				// if startActivity is true.
				if (checkDb)
				{
					ApplicationStatus.getInstance().getProjectConfiguration().checkDatabase(activity);
				}
				if (!checkDb && startActivity)
				{
					startMainActivity(activity);
				}
			}
		}
	}

	/**
	 * Called when the request has finished, successfully or not.
	 */
	protected void onFinished()
	{
	}

	/**
	 * (non-Javadoc)
	 * @see com.dradatro.android.webservice.callback.WebServiceCallback#onError(int, java.lang.Exception, java.lang.String)
	 */
	@Override
	public void onError(final int requestCode, final Exception exception, final String errorMessage)
	{
		// onFinished runs before the dialog check so subclasses always see the request end, even
		// with dialogs off.
		this.onFinished();
		if (doShowErrorDialog())
		{
			// Only a DradatroBaseFragmentActivity can dismiss the progress dialog and show the
			// error; other contexts get no feedback.
			if (context != null && context instanceof DradatroBaseFragmentActivity)
			{
				final DradatroBaseFragmentActivity activity = (DradatroBaseFragmentActivity) context;
				activity.dismissProgressDialog();

				// The callback may arrive off the UI thread, so the dialog is posted to it.
				activity.runOnUiThread(new ErrorDialogRunnable(this, requestCode, activity));
			}
		}
	}

	/**
	 * Whether an error dialog should be shown when the request fails.
	 */
	protected abstract boolean doShowErrorDialog();

}

/*
 * Entry screen offering sign-up by e-mail or Facebook, login as an existing member, or postponing.
 * The e-mail path reports the choice and moves to Register1Activity. The Facebook path shows a
 * progress overlay and starts a FacebookManager login whose callback gets this activity and the
 * clicked view's activity. The static helpers and onFacebookRegistration move UI work onto the UI
 * thread. onActivityResult closes the screen after a successful login and forwards Facebook
 * authorization, and each resume replays a fade-in of the text and background.
 */
package com.dradatro.android.common.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.common.facebook.MeResponse;
import com.dradatro.android.common.monitoring.EventReporter;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.WhatsNewLauncher;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.webservice.WebService2;

public class LoginSelectionActivity extends DradatroBaseFragmentActivity
{


    private View progressOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.loginSelectionLayout);
        ApplicationStatus.getInstance().getProjectConfiguration().getTheme();

        View notLoggedInFacebook = findViewById(ResourceIds.notLoggedInFacebook);
        // The not-logged-in Facebook view starts hidden on every creation.
        notLoggedInFacebook.setVisibility(View.GONE);
    }

    public void onSignUpWithEmail(View v)
    {
        ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

        FlurryReporter.logRegisterEmail();

        EventReporter.reportEvent("Register.Email");

        goToRegistration();
    }

    /**
     * Starts the registration when choosing the "Register via Email" button.
     */
    final void goToRegistration()
    {
        startActivity(new Intent(this, Register1Activity.class));
        // Finishing removes this screen, which is why Register1Activity restarts it when the user
        // presses Back.
        finish();
    }

    /**
     * Logs a failed Facebook registration and shows the error on the UI thread.
     */
    static void showFBRegistrationError(LoginSelectionActivity activity, String message, Throwable error)
    {
        // The throwable goes to the logger only when present; a null error uses the message-only
        // call.
        if (error != null)
        {
            AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion(), "LoginSelectionActivity::showFBRegistrationError " + message, error);
        }
        else
        {
            AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion(), "LoginSelectionActivity::showFBRegistrationError " + message);
        }
        // RegistrationErrorRunnable shows the error to the user on the UI thread.
        activity.runOnUiThread(new RegistrationErrorRunnable(activity));
    }

    static void onFacebookLoginCancelled(LoginSelectionActivity activity)
    {
        activity.runOnUiThread(new FacebookLoginCancelledRunnable(activity));
    }

    static void toggleLoading(LoginSelectionActivity activity, boolean visible)
    {
        // Forwards to the private setLoadingVisible so callers that hold only the activity can
        // switch the overlay.
        activity.setLoadingVisible(visible);
    }

    @Override
    /**  {@inheritDoc} */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is logged at error level before it is dispatched.
        AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion(), "LoginSelectionActivity::onActivityResult. requestCode = " + requestCode + ", resultCode = " + resultCode + ", intent = " + data);
        switch (requestCode)
        {
            // 123 is the code onAlreadyMember starts LoginActivity with; RESULT_OK from it closes
            // this screen.
            case 123:
                if (resultCode == RESULT_OK)
                {
                    finish();
                }
                break;
            case 100:
                // 100 goes to FacebookManager to complete its authorization.
                FacebookManager.getInstance().authorizeCallback(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Starts the Facebook account fetching when choosing the "Facebook connect" button.
     *
     * @param v
     * The button itself.
     */
    public void onSignUpWithFacebook(final View v)
    {
        AppLogger.error(ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion(), "LoginSelectionActivity::onSignUpWithFacebook");
        this.progressOverlay = findViewById(ResourceIds.progressOverlay);
        this.setLoadingVisible(true);

        // The clicked view's context is cast to Activity, so the button must sit in an activity
        // window.
        final Activity activity = (Activity) v.getContext();
        FacebookManager.getInstance().login(this, new FacebookLoginCallback(this, activity));
    }

    /**
     * Toggles the visibility of the progressOverlay.
     *
     * @param state
     * The state the spinner should show
     */
    private void setLoadingVisible(boolean state)
    {
        // The overlay is looked up lazily because toggleLoading can get here before
        // onSignUpWithFacebook has stored it.
        if (this.progressOverlay == null)
        {
            this.progressOverlay = findViewById(ResourceIds.progressOverlay);
        }

        if (state)
        {
            this.progressOverlay.setVisibility(View.VISIBLE);
        }
        else
        {
            this.progressOverlay.setVisibility(View.GONE);
        }
    }

    public void onAlreadyMember(View v)
    {
        // Request code 123 is the one onActivityResult matches; this screen finishes right after
        // starting login.
        startActivityForResult(new Intent(this, LoginActivity.class), 123);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        ProjectConfiguration configuration = ApplicationStatus.getInstance().getProjectConfiguration();
        getApplicationContext();
        // The configuration learns the selection screen was closed before super finishes the
        // activity.
        configuration.onLoginSelectionClosed();
        super.onBackPressed();
    }

    public void onRemindMeLater(View v)
    {
        // Non-trial versions go to the terms screen; trial versions go to the main activity,
        // through What's New first when WhatsNewLauncher says it is due.
        if (!ApplicationStatus.getInstance().getProjectConfiguration().isTrialVersion())
        {
            startActivity(new Intent(this, TermsAndConditionActivity.class));
        }
        else
        {
            Class<?> mainActivityClass = ApplicationStatus.getInstance().getProjectConfiguration().getBaseMainActivityClassName();
            boolean isMainActivityNeeded = WhatsNewLauncher.isWhatsNewNeeded(this);
            if (isMainActivityNeeded)
            {
                WhatsNewLauncher.showWhatsNew(this, ApplicationStatus.getInstance().getProjectConfiguration().getWhatsNewItems(getApplicationContext()), mainActivityClass, true);
            }
            else
            {
                startActivity(new Intent(this, mainActivityClass));
            }
        }
        // The screen finishes before the apps-me request is sent; AppsMeCallback gets this
        // activity and handles the reply later.
        finish();

        WebService2.getAppsMe(WebserviceRequests.appsMeRequest(), new AppsMeCallback(this));
    }

    /**
     * This method will be called, when the Facebook account data
     * has been fetched after logging into it.
     *
     * @param me
     * The data of the account.
     * @param accessToken
     * The access token that has been fetched.
     * @param accessExpires
     * The expiry timestamp of the token.
     */
    public final void onFacebookRegistration(final MeResponse me, final String accessToken, final long accessExpires)
    {
        ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

        FlurryReporter.logRegisterFacebook();

        EventReporter.reportEvent("Register.Facebook");

        // Form filling is handed to the UI thread with the profile, token and expiry, so this can
        // be called from a callback thread.
        runOnUiThread(new RegistrationFillRunnable(this, me, accessToken, accessExpires));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // The toast about an invalid Facebook session shows only when the caller set this extra
        // and the activity is not already finishing.
        if (getIntent().hasExtra("logoutInvalidFacebookSession"))
        {
            if (!isFinishing())
            {
                Toast.makeText(this, getString(StringIds.facebookSessionInvalid), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Both animations load the platform fade-in at 800 ms; the background accelerates while
        // the text fades linearly.
        Animation fadeOutBg = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutBg.setDuration(800);
        fadeOutBg.setInterpolator(new AccelerateInterpolator());

        Animation fadeOutText = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutText.setInterpolator(new LinearInterpolator());
        fadeOutText.setDuration(800);

        View textBox = findViewById(ResourceIds.loginSelectionText);
        // Started on each resume, so the fade replays whenever the screen returns.
        textBox.startAnimation(fadeOutText);

        View ivBg = findViewById(ResourceIds.loginSelectionBackground);
        ivBg.startAnimation(fadeOutBg);
    }
}

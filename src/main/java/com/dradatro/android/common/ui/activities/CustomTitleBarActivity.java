/*
 * Base for activities that draw a custom window title from a layout the subclass names through
 * getLayoutId. onCreate relaxes the StrictMode thread policy, records the instance in a list
 * shared by every subclass, and installs the custom title before it looks up the progress bar.
 * onStart and onStop open and close a session on the configured unit system, and onDestroy takes
 * the instance out of the shared list and unregisters it from the branding manager.
 */
package com.dradatro.android.common.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Window;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.util.BrandingManager;
import com.dradatro.android.common.util.logging.AppLogger;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public abstract class CustomTitleBarActivity extends SherlockFragmentActivity
{
    /** The list of open activities. */
    private static final List<Activity> openActivities = new LinkedList<Activity>();
    /** The progress bar. */
    private ProgressBar progressBar;
    private boolean progressVisible = false;
    private boolean paused = false;

    @Override
    @TargetApi(9)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // StrictMode exists only from API level 9 on, so the policy is set only there; permitAll
        // turns off every thread check, so disk and network work on this thread is not reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);
        }

        // The list is static, so it holds every live instance of any subclass from here until
        // onDestroy removes it.
        CustomTitleBarActivity.openActivities.add(this);

        getWindow().setFormat(android.graphics.PixelFormat.RGBA_8888);
        // A window feature must be requested before any content is set, so no content call may
        // come before this; the feature value then points the title at the subclass layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getLayoutId());

        ApplicationStatus.getInstance().getProjectConfiguration().isPremium();
        // Looked up only after the custom title is installed; findViewById returns null if the
        // window has no view with this id.
        progressBar = (ProgressBar) findViewById(ResourceIds.titleProgressBar);
    }

    /**
     * Get the layout ID.
     *
     * @return The ID.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onResume()
    {
        super.onResume();

        com.android.a.a.a_2.a(getApplicationContext()).a(this);

        ApplicationStatus.getInstance().getProjectConfiguration().isRatingEnabled();

        ProjectConfiguration configuration = ApplicationStatus.getInstance().getProjectConfiguration();
        getApplicationContext();
        getClass();
        configuration.showNotification();
        AppLogger.verbose(ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion(), "Notification is on " + getClass());
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Each onStart opens a session that the matching onStop closes, so the two calls stay
        // paired over the visible lifetime.
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem().startSession(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem().endSession(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Pairs with the add in onCreate; without it the static list would keep destroyed
        // activities reachable.
        CustomTitleBarActivity.openActivities.remove(this);
        BrandingManager.getInstance(this).unregisterHandler(this);
    }
}

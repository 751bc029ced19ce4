/*
 * Bootstraps the application in a fixed order: the subclass sets up its modules, then the
 * subclass-built AppComponent is created and injected exactly once, and Localytics starts last,
 * only when the project configuration enables it. The initialized flag is reset at the start of
 * each onCreate and guarded by a synchronized check. onTrimMemory drops the image loader's memory
 * cache, but only when that loader has been initialized.
 */
package com.dradatro.android.common.util;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradatro.android.common.AppComponent;
import com.dradatro.android.common.ApplicationStatus;

public abstract class DradatroBaseApplication extends MultiDexApplication {

    private boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();

        this.initialized = false;

        setupModules(this);

        // run() is called directly rather than through a thread, so injection finishes on the
        // calling thread before the Localytics check below.
        new Runnable() {
            @Override
            public void run() {
                initializeOnce();
            }
        }.run();

        if (ApplicationStatus.getInstance().getProjectConfiguration().isLocalyticsEnabled()) {
            initLocalytics();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /**
     * Synchronized together with the flag so that concurrent callers create and inject at most one
     * component for each reset of the flag.
     */
    private synchronized void initializeOnce() {
        if (!initialized) {
            initialized = true;

            final AppComponent appComponent = createAppComponent(this);
            appComponent.inject(this);
        }
    }

    public abstract AppComponent createAppComponent(final Context context);

    public abstract void setupModules(Context applicationContext);

    protected void initLocalytics() {
        LocalyticsHelper.initialize(this, true);
    }
}

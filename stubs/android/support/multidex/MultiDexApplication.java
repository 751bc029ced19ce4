// Plain stand-in for the multidex support Application: a plain Application (no multidex needed here).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the support library's MultiDexApplication, which calls MultiDex.install from
 * attachBaseContext, this class overrides nothing and behaves as a plain Application.
 */
public class MultiDexApplication extends Application {
}

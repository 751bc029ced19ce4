/*
 * Static helpers for sharing a post to the app with package com.google.android.apps.plus.
 * shareOnGooglePlus sends the post's text to that package through a share intent.
 * isGooglePlusInstalled checks whether the package is present, so callers can test this before
 * sharing.
 */
package com.dradatro.android.pedometer.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ShareCompat;

import at.dradatro.server.comm.resources.data.socialmedia.GplusPostResponse;

public abstract class SharingHelper {
	/**
	 * Builds a plain-text intent whose body is the post message, a blank line, then the link.
	 * setPackage limits delivery to that package's activities. The intent is started for a result,
	 * and the method returns false instead of throwing when no matching activity exists.
	 */
	public static boolean shareOnGooglePlus(Activity activity, GplusPostResponse postResponse) {
		ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
		builder.setText(postResponse.getPost().getMessage() + "\n\n" + postResponse.getPost().getLink());
		builder.setType("text/plain");
	    Intent intent = builder.getIntent();
	    intent.setPackage("com.google.android.apps.plus");
	    
	    try {
	    	activity.startActivityForResult(intent, 101);
	    	return true;
	    } catch (ActivityNotFoundException e) {
	    	return false;
	    }		
	}
	
	public static boolean isGooglePlusInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        // The package counts as installed exactly when this lookup succeeds; only a
	        // NameNotFoundException yields false.
	        pm.getPackageInfo("com.google.android.apps.plus", PackageManager.GET_META_DATA);
	        app_installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    
	    return app_installed;
	}
}

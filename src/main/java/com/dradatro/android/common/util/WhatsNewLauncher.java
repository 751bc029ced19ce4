/*
 * Decides when to show the what's-new screen and opens it. The installed versionCode is compared
 * with the versionCode kept in general settings, and a failed package lookup counts as not needed.
 * showWhatsNew stores the installed code before opening WhatsNewActivity, so the check stays false
 * until the version rises again.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradatro.android.common.ui.activities.WhatsNewActivity;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.common.viewmodel.WhatsNewViewModel;

import java.util.Vector;

public final class WhatsNewLauncher
{
	public static boolean isWhatsNewNeeded(Context context){
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			if (ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().versionCode.get() < versionCode){
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return false;
	}
	
	public static void showWhatsNew(Activity activity, Vector<WhatsNewViewModel> whatsnew, Class<?> followingActivity, boolean fromResult ){
		if (whatsnew == null || whatsnew.isEmpty()){
			// With no items, it goes straight to the following activity and leaves the stored
			// version unchanged.
			activity.startActivity(new Intent(activity, followingActivity));
		} else {
			try {
				PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				int versionCode = pInfo.versionCode;
				ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().versionCode.set(versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				
			}
			Intent showWhatsNew = new Intent(activity.getApplicationContext(), WhatsNewActivity.class);
			// The extras carry the item list, the following activity's canonical name when one is
			// given, and the fromResult flag, under the keys whatsNew, class and fr.
			showWhatsNew.putExtra("whatsNew", whatsnew);
			if (followingActivity != null){
				showWhatsNew.putExtra("class", followingActivity.getCanonicalName());
			}
			showWhatsNew.putExtra("fr", fromResult);
			activity.startActivity(showWhatsNew);
		}
	}

}

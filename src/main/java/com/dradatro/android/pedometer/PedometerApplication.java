/*
 * Application startup that readies the app's singletons and the web-service client before any
 * activity runs. onCreate relaxes strict mode and hands this context to the content manager,
 * settings, application status and view model. It then resets the ad provider and configures
 * WebService2 with device details and status values. Data binding and logging start last.
 */
package com.dradatro.android.pedometer;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.util.DeviceInfo;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.settings.Setting;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.pedometer.lite.R;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

import gueei.binding.Binder;

public class PedometerApplication extends Application
{
	
	@Override
	@TargetApi(9)
	public void onCreate()
	{
		if (Build.VERSION.SDK_INT >= 9)
		{
			// Permits every thread operation, including disk and network access on the main
			// thread. The guard skips this below API level 9, where StrictMode does not exist.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		}
		
		SessionContentManager.getInstance(this);
		Setting.initializeSetting(this);
		
		ApplicationStatus.getInstance().initialize(this);
		
		PedometerViewModel.getPedometerInstance().setApplicationContext(this);
		
		AppLogger.info("fitness.pedometer", "PedometerApplication::onCreate");
		
		// The ad provider is emptied here, before the same object is passed to WebService2.init.
		PedometerStatus.getInstance().getAdProvider().clear();
		
		// ApplicationStatus must already be initialized, because its app secret is read here.
		WebService2.init(this, getString(R.string.webservice_base_url),
						ApplicationStatus.getInstance().getAppSecret(),
						DeviceInfo.getManufacturer(), DeviceInfo.getModel(),
						DeviceInfo.getOsVersion(),
						DeviceInfo.getSimOperatorInfo(this),
						PedometerStatus.getInstance().getAdProvider(),
						DeviceInfo.getScreenResolution(this));
		
		WebService2.setCustomizationToken(PedometerStatus.getInstance().getCustomizationToken());
		WebService2.setReleaseBuild(PedometerStatus.getInstance().isFeatureEnabled());
		
		WebService2.clearBusy();
		
		Binder.init(this);
		AppLogger.initialize();
		super.onCreate();
	}
	
}

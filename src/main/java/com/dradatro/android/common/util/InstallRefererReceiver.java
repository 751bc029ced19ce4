/*
 * Handles the install-referrer broadcast by handing the same context and intent to the AdX tracker
 * and to the Google Analytics campaign receiver, each only when the project configuration enables
 * it. The two hand-offs are independent: each catches its own exception and logs its message at
 * debug level, so a failure in the AdX step never stops the Google Analytics step.
 */
package com.dradatro.android.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.AdX.tag.AdXAppTracker;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.logging.AppLogger;

public class InstallRefererReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		ProjectConfiguration configuration = ApplicationStatus.getInstance().getProjectConfiguration();
		trackAdxInstall(configuration, context, intent);
		trackGoogleAnalyticsInstall(configuration, context, intent);
	}

	private void trackAdxInstall(ProjectConfiguration p_configuration, Context p_context, Intent p_intent)
	{

		String logTag = p_configuration.getLogTag();
		if (p_configuration.isAdxTrackingEnabled())
		{
			try
			{
				// A new tracker instance is made for each broadcast, and the library's receiver
				// reads the referrer from the intent itself.
				new AdXAppTracker().onReceive(p_context, p_intent);
			}
			catch (Exception e)
			{
				AppLogger.debug(logTag, "Failed to track AdX install " + e.getMessage());
			}
		}
	}

	private void trackGoogleAnalyticsInstall(ProjectConfiguration p_configuration, Context p_context, Intent p_intent)
	{
		String logTag = p_configuration.getLogTag();

		if (p_configuration.isGoogleAnalyticsEnabled())
		{
			try
			{
				// Each broadcast gets a new CampaignTrackingReceiver, so no state carries over
				// between installs.
				new CampaignTrackingReceiver().onReceive(p_context, p_intent);
			}
			catch (Exception e)
			{
				AppLogger.debug(logTag, "Failed to track Google Analytics install " + e.getMessage());
			}
		}
	}
}

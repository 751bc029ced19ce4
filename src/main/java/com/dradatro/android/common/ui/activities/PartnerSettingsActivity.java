/*
 * Screen for linking the user's account to the partner service through the MFPImpl base activity.
 * onCreate finds the status and subtitle texts, the clickable connect container and a progress
 * bar. updateConnectionState picks their texts from two stored settings, the login state and the
 * isJalriNoConnected flag. connectJalriNo starts authorization, the set helpers write that flag
 * into user settings, and showResultMessage, refreshConnectionState and setProgressVisible send UI
 * updates to the UI thread. onResume runs updateConnectionState again, so changes made while away
 * show up.
 */
package com.dradatro.android.common.ui.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrino.android.api.MFPImpl;
import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.view.ActivityTitleView;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.WebService2;

/**
 * Hooks into the MFPImpl activity to manage the JalriNo connection.
 */
public class PartnerSettingsActivity extends MFPImpl
{
    /** The status text. */
    private TextView statusText;
    /** The subtitle text. */
    private TextView subtitleText;
    /** Container with listener to connect to JalriNo. */
    LinearLayout connectContainer;
    /** The progress bar. */
    ProgressBar progressBar;
    /** The App version. */
    final String appId = ApplicationStatus.getInstance().getProjectConfiguration().getAppVersion();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        setClientId("YOUR_MFP_CLIENT_ID");

        super.onCreate(savedInstanceState);

        setTitle("");
        setContentView(LayoutIds.partnerSettingsLayout);

        ActivityTitleView titleView = (ActivityTitleView) findViewById(ResourceIds.partnerSettingsTitle);
        titleView.setText(StringIds.partnerAccountsTitle);

        this.statusText = (TextView) findViewById(ResourceIds.partnerStatusText);
        this.connectContainer = (LinearLayout) findViewById(ResourceIds.partnerConnectContainer);
        this.subtitleText = (TextView) findViewById(ResourceIds.partnerSubtitleText);
        this.progressBar = (ProgressBar) findViewById(ResourceIds.partnerProgressBar);

        this.connectContainer.setOnClickListener(new PartnerConnectClickListener(this));

        // The first state is shown at creation; onResume repeats this.
        updateConnectionState();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();

        FlurryReporter.logPartnerAccountsOpened();
    }

    /**
     * Shows or hides the given progress bar on the UI thread.
     */
    static void setProgressVisible(PartnerSettingsActivity activity, ProgressBar progressBar, boolean visible)
    {
        // runOnUiThread lets this be called from any thread; the runnable gets the bar to change
        // and the wanted visibility.
        activity.runOnUiThread(new ProgressVisibilityRunnable(activity, progressBar, visible));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        updateConnectionState();
    }

    /**
     * Update the JalriNo UI.
     */
    final void updateConnectionState()
    {
        // Three cases: logged in and connected, logged in but not connected, and logged out, which
        // wins over the connection flag.
        if (ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn())
        {
            if (isJalriNoConnected())
            {
                this.statusText.setText(StringIds.partnerConnectedStatus);
                this.subtitleText.setText(StringIds.partnerConnectedSubtitle);
            }
            else
            {
                this.statusText.setText(StringIds.partnerNotConnectedStatus);
                this.subtitleText.setText(StringIds.partnerNotConnectedSubtitle);
            }
        }
        else
        {
            this.statusText.setText(StringIds.partnerLoginRequiredStatus);
            this.subtitleText.setText(StringIds.partnerLoginRequiredSubtitle);
        }

        // The container is enabled in every case, so it is clickable again after any refresh
        // whatever earlier code set.
        this.connectContainer.setEnabled(true);
    }

    static void connectJalriNo(PartnerSettingsActivity activity)
    {
        // Authorization asks for the diary scope; AccessTokenCallback and PartnerUnlinkCallback
        // each receive this activity.
        activity.authorize("diary", new AccessTokenCallback(activity), new PartnerUnlinkCallback(activity));
    }

    static void refreshConnectionState(PartnerSettingsActivity activity)
    {
        activity.runOnUiThread(new PartnerRefreshRunnable(activity));
    }

    static void disconnectJalriNo(PartnerSettingsActivity activity)
    {
        // Starts a WebService2 fetchDefaults request whose reply goes to PartnerRequestCallback.
        WebService2.fetchDefaults(new PartnerRequestCallback(activity));
    }

    /**
     * Picks the message for the given result and shows it on the UI thread.
     */
    static void showResultMessage(PartnerSettingsActivity activity, int errorCode, boolean success, boolean connected)
    {
        int messageId;
        // Success picks the message by the connected flag; failure maps the code: -500 to server
        // error, -7 and 402 to connection error, 400 to not connected, anything else to unknown
        // error. Example: success false with code 402 shows the connection error.
        if (success)
        {
            if (connected)
            {
                messageId = StringIds.partnerConnectedMessage;
            }
            else
            {
                messageId = StringIds.partnerNotConnectedMessage;
            }
        }
        else
        {
            switch (errorCode)
            {
                case -500:
                    messageId = StringIds.partnerServerError;
                    break;
                case -7:
                case 402:
                    messageId = StringIds.partnerConnectionError;
                    break;
                case 400:
                    messageId = StringIds.partnerNotConnectedMessage;
                    break;
                default:
                    messageId = StringIds.partnerUnknownError;
                    break;
            }
        }
        // The message is sent only when the id differs from Integer.MIN_VALUE; TextLayoutRunnable
        // shows it on the UI thread.
        if (messageId != Integer.MIN_VALUE)
        {
            activity.runOnUiThread(new TextLayoutRunnable(activity, messageId));
        }
    }

    static void setJalriNoConnected()
    {
        // The flag lives in user settings, so every reader going through ViewModel sees the same
        // value.
        ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(true);
    }

    static void setJalriNoDisconnected()
    {
        ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.set(false);
    }

    /**
     * Check if JalriNo is connected.
     *
     * @return True when a connection exists.
     */
    /* default */
    static boolean isJalriNoConnected()
    {
        return ViewModel.getInstance().getSettingsViewModel().getUserSettings().isJalriNoConnected.get();
    }
}

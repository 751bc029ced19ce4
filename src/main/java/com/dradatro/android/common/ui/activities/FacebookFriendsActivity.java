/*
 * Lets the user pick Facebook friends and send them app requests. onResume shows a cancellable
 * spinner and starts a FriendsFetcher while no friends are loaded. requestFriends copies the
 * stored access token into FacebookManager and asks the Graph API for the friend list.
 * inviteFriends trims the checked friends and opens the apprequests dialog, and onSharingDone
 * updates the stored invite counts and closes the screen. markCancelled sets the cancelled flag,
 * which showFriends checks and onResume clears.
 */
package com.dradatro.android.common.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LayoutIds;
import com.dradatro.android.common.ResourceIds;
import com.dradatro.android.common.StringIds;
import com.dradatro.android.common.facebook.FacebookFriend;
import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.viewmodel.FacebookFriendsViewModel;
import com.dradatro.android.common.viewmodel.GeneralSettings;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Enables a user to invite his FB friends to use the same application.
 */
public class FacebookFriendsActivity extends DradatroBaseFragmentActivity
{
    /** The current progress dialog. */
    private ProgressDialog progressDialog;
    private JSONObject inviteData = null;
    /** The number of invited FB friends. */
    int invitedCount;

    /** Whether the activity is cancelled. */
    boolean cancelled;
    private boolean dialogDismissed;

    /** The list of FB friends. */
    ArrayList<FacebookFriend> friends;

    /**
     * Marks the given activity as cancelled.
     */
    static void markCancelled(FacebookFriendsActivity activity)
    {
        activity.cancelled = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ViewModel.getInstance().createFacebookFriendsViewModel(this);
        Binder.setAndBindContentView(this, LayoutIds.facebookFriendsLayout, ViewModel.getInstance().getFacebookFriendsViewModel());

        CheckBox checkBox = (CheckBox) findViewById(ResourceIds.facebookFriendsCheckBox);

        if (checkBox != null)
        {
            checkBox.setChecked(true);
        }

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setMessage(getString(StringIds.facebookFriendsLoading));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Both flags are cleared on every resume, so a cancel from an earlier visit does not block
        // friends loaded now.
        this.cancelled = false;
        this.dialogDismissed = false;

        // Fetching starts only with no friend list held and no spinner showing, so returning to a
        // loaded screen or resuming mid-fetch does not start a second fetch.
        if (this.friends == null && !this.progressDialog.isShowing())
        {
            this.progressDialog.show();

            FriendsFetcher fetcher = new FriendsFetcher(this);
            fetcher.start();
        }
    }

    /**
     * Requests the FB friends of the current user with the stored access token.
     */
    static void requestFriends(FacebookFriendsActivity activity)
    {
        String accessToken = ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.get();
        Long expirationTime = ViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenExpirationTime.get();
        // The token and its expiry go from user settings into the shared Facebook session before
        // the request, so it runs as the stored user.
        FacebookManager.getInstance().setSessionToken(accessToken, expirationTime);

        Bundle params = new Bundle();
        // The fields parameter limits each friend object to these attributes; the reply goes to
        // FriendsRequestListener, which is given this activity.
        params.putString("fields", "name,first_name,last_name,installed,devices");
        FacebookManager.getInstance().getAsyncRunner().request("me/friends", params, new FriendsRequestListener(activity));
    }

    /**
     * Invite the currently checked friends.
     */
    public final void inviteFriends()
    {
        // Nothing can be invited before the friend list has loaded.
        if (this.friends == null)
        {
            return;
        }

        List<FacebookFriendsViewModel.FriendViewModel> checkedFriends = new ArrayList<FacebookFriendsViewModel.FriendViewModel>();

        for (FacebookFriendsViewModel.FriendViewModel friend : ViewModel.getInstance().getFacebookFriendsViewModel().contacts)
        {
            if (friend.checked.get())
            {
                checkedFriends.add(friend);
            }
        }

        // Sorting uses the view models' natural order, and that order decides which friends the
        // front trimming below drops.
        Collections.sort(checkedFriends);

        // REMOVE USERS
        int appInvitesUsers = ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().appInvitesUsers.get();
        // Trimming needs a positive stored invite count, more checked friends than that count, and
        // at least 100 checked. Example: 150 checked with 30 stored gives diff 120, so the first
        // 120 go and 30 remain; with 80 checked nothing is removed here.
        if (appInvitesUsers > 0 && checkedFriends.size() > appInvitesUsers && checkedFriends.size() >= 100)
        {
            int diff = checkedFriends.size() - appInvitesUsers;

            for (int i = 0; i < diff; i++)
            {
                if (!checkedFriends.isEmpty())
                {
                    checkedFriends.remove(0);
                }
            }
        }

        // At most 50 recipients are sent, so 80 checked become the first 50; subList returns a
        // view of the list, and its size is what invitedCount records.
        checkedFriends = checkedFriends.subList(0, Math.min(checkedFriends.size(), 50));

        this.invitedCount = checkedFriends.size();

        AppLogger.debug("FACEBOOK", "Inviting FB Users: " + checkedFriends.size());

        Bundle params = new Bundle();

        JSONObject dataJson = new JSONObject();
        try
        {
            // putOpt declares JSONException; on failure the trace is printed and whatever was
            // already added is still sent.
            dataJson.putOpt("type", "invite");
            dataJson.putOpt("version", "new");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        params.putString("data", dataJson.toString());
        params.putCharSequence("message", getString(StringIds.facebookInviteMessage));
        // Recipients are joined with commas, using each view model's toString.
        params.putString("to", TextUtils.join(",", checkedFriends));

        // The result of the apprequests dialog goes to InviteDialogListener, which is given this
        // activity.
        FacebookManager.getInstance().getFacebook().dialog(this, "apprequests", params, new InviteDialogListener(this)
        );
    }

    /**
     * Stores the invite statistics after the invites have been sent and closes the activity.
     */
    static void onSharingDone(FacebookFriendsActivity activity)
    {
        AppLogger.debug("FACEBOOK", "sharingDone");
        GeneralSettings generalSettings = ViewModel.getInstance().getSettingsViewModel().getGeneralSettings();
        // Completed invites rise by one and invited users by this run's invitedCount, e.g. 20
        // stored plus 30 invited stores 50; completedInvites is read after the increment, so the
        // reported figure includes this invite.
        generalSettings.appInvitesCompleted.set(generalSettings.appInvitesCompleted.get() + 1);
        int invitedUsers = generalSettings.appInvitesUsers.get() + activity.invitedCount;
        generalSettings.appInvitesUsers.set(invitedUsers);
        int completedInvites = generalSettings.appInvitesCompleted.get();
        ApplicationStatus.getInstance().getProjectConfiguration().getTheme();
        ApplicationStatus.getInstance().getProjectConfiguration().getUnitSystem();
        FlurryReporter.logFacebookInvite(completedInvites, activity.invitedCount);
        activity.finish();
    }

    /**
     * Shows the loaded friends unless the activity has been cancelled.
     */
    static void showFriends(FacebookFriendsActivity activity)
    {
        // Nothing is shown after a cancel or before friends exist; runOnUiThread lets callers on
        // any thread use this.
        if (!activity.cancelled && activity.friends != null)
        {
            activity.runOnUiThread(new ShowFriendsRunnable(activity));
        }
    }

    /**
     * Dismisses the progress dialog and completes the loading.
     */
    static void finishLoading(FacebookFriendsActivity activity)
    {
        activity.dismissProgress();
        // onLoadComplete hands the remaining work to LoadCompleteRunnable on the UI thread.
        activity.onLoadComplete();
    }

    /**
     * This method will be called, when the loading has been completed.
     */
    final void onLoadComplete()
    {
        dismissProgress();

        runOnUiThread(new LoadCompleteRunnable(this));
    }

    /**
     * Dismiss the progress dialog if its not null.
     */
    final void dismissProgress()
    {
        // The null check covers calls made before onCreate has built the dialog.
        if (this.progressDialog != null)
        {
            this.progressDialog.dismiss();
        }
    }
}

/*
 * Thread subclass whose run only calls the activity's static requestFriends.
 */
package com.dradatro.android.common.ui.activities;

/**
 * Requests the friend list off the UI thread.
 */
final class FriendsFetcher extends Thread
{
    private final FacebookFriendsActivity activity;

    FriendsFetcher(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Runs on this worker thread, not the UI thread, so any view change must be posted to the
        // UI thread.
        FacebookFriendsActivity.requestFriends(activity);
    }
}

/*
 * Copies activity.friends into the contacts list of the shared view model; the list is cleared
 * first, so running it twice does not duplicate entries.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookFriend;
import com.dradatro.android.common.viewmodel.FacebookFriendsViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

/**
 * Puts the loaded friends into the list, all checked like the screen's check box.
 */
final class ShowFriendsRunnable implements Runnable
{
    private final FacebookFriendsActivity activity;

    ShowFriendsRunnable(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        FacebookFriendsViewModel viewModel = ViewModel.getInstance().getFacebookFriendsViewModel();
        viewModel.contacts.clear();
        // activity.friends must not be null here, or the loop throws; FriendsRequestListener sets
        // it before it calls showFriends.
        for (FacebookFriend friend : activity.friends)
        {
            FacebookFriendsViewModel.FriendViewModel friendViewModel = new FacebookFriendsViewModel.FriendViewModel(friend.getId(), friend.getName());
            // Every friend starts selected; for example, three loaded friends give three checked
            // rows.
            friendViewModel.checked.set(true);
            viewModel.contacts.add(friendViewModel);
        }
    }
}

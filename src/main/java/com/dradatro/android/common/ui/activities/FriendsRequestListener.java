/*
 * Handles the me/friends answer for the invite screen. A readable answer is parsed with Gson,
 * friends who already have the app are dropped and the rest are stored on the activity before
 * showFriends is called. Whether parsing succeeds or fails, and whether the request errors,
 * finishLoading is called once, so the screen can react to a missing list.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookDataItem;
import com.dradatro.android.common.facebook.FacebookDataResponse;
import com.dradatro.android.common.facebook.FacebookFriend;
import com.dradatro.android.common.util.logging.AppLogger;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * Takes the friends who don't have the app yet from the me/friends answer; every outcome ends the
 * loading.
 */
final class FriendsRequestListener implements RequestListener
{
    private final FacebookFriendsActivity activity;

    FriendsRequestListener(FacebookFriendsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response, Object state)
    {
        try
        {
            // Filled completely before it is assigned, so the activity never holds a half-filled
            // list.
            ArrayList<FacebookFriend> friends = new ArrayList<FacebookFriend>();
            // A null or malformed response, or an answer without data, throws a RuntimeException,
            // which the catch below takes.
            for (FacebookDataItem item : new Gson().fromJson(response, FacebookDataResponse.class).getData())
            {
                // Example: entries A, installed, and B, not installed, give a list holding only B.
                if (!item.isInstalled())
                {
                    friends.add(new FacebookFriend(item.getId(), item.getName()));
                }
            }
            // Set only on success; after any failure friends keeps its earlier value, and
            // LoadCompleteRunnable treats null as no list.
            activity.friends = friends;
            FacebookFriendsActivity.showFriends(activity);
        }
        catch (RuntimeException e)
        {
            AppLogger.error("FACEBOOK", "friends answer not readable", e);
        }
        // Outside the try, so it runs after a success and after a parse failure alike.
        FacebookFriendsActivity.finishLoading(activity);
    }

    @Override
    public void onIOException(IOException e, Object state)
    {
        failed(e);
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state)
    {
        failed(e);
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state)
    {
        failed(e);
    }

    @Override
    public void onFacebookError(FacebookError e, Object state)
    {
        failed(e);
    }

    /**
     * Shared by the four request errors: logs and ends the loading without touching friends.
     */
    private void failed(Exception e)
    {
        AppLogger.error("FACEBOOK", "friends request failed", e);
        FacebookFriendsActivity.finishLoading(activity);
    }
}

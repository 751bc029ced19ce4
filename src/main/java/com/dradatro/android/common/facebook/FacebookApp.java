/*
 * Wraps the Facebook Android SDK's Session API behind FacebookAppInterface: logging in, asking for
 * extra permissions, checking permissions and session state, reading the token, and sending Graph
 * requests for the current user and their friends. Most methods work on the SDK's process-wide
 * active session from Session.getActiveSession(). authorize and openActiveSession replace that
 * session with a new one built from the appId field. Async Graph results are turned back into JSON
 * text, converted through the reverse access interface and passed to listener callbacks, with -1
 * as the error code when no SDK code applies. The hosting activity must forward onActivityResult
 * so that a pending login or permission request can finish.
 */
package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.interfaces.FacebookAppInterface;
import com.dradatro.android.interfaces.FacebookAppReverseAccessInterface;
import com.dradatro.android.interfaces.FacebookFriends;
import com.dradatro.android.interfaces.FacebookLoginListener;
import com.dradatro.android.interfaces.FacebookMeResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FacebookApp implements FacebookAppInterface {
    /**
     * Tag put on every log line written by this class.
     */
    private static final String TAG = "FacebookHelper";
    public static final int STATUS_ABORTED = 1000;
    public static final int STATUS_NOT_LOGGED_IN = 1001;
    public static final String PERMISSION_PUBLISH_ACTIONS = "publish_actions";
    private static final List<String> LEGACY_PERMISSIONS = Arrays.asList("email", "user_about_me", "user_birthday", "user_location", "publish_stream");
    /**
     * Read permissions asked for when authorize opens the session; publish permissions are
     * requested separately through requestExtendedPermission.
     */
    public static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email", "user_birthday");
    /**
     * One-element list holding only publish_actions, in the form hasPermissions expects.
     */
    public static final List<String> WRITE_PERMISSIONS = Arrays.asList(PERMISSION_PUBLISH_ACTIONS);
    private static final String MY_FRIENDS = "me/friends";
    /**
     * Application id used to build every new Session and to activate app events; it stays null
     * until setAppId is called.
     */
    private String appId;
    /**
     * Host-side object that gets error reports and the auto-sharing switch, and converts Graph
     * JSON; it is used without null checks, so it has to be set before authorize,
     * requestExtendedPermission or any Graph callback runs.
     */
    FacebookAppReverseAccessInterface facebookAppReverseAccessInterface;
    private int sharingNotGrantedId;

    @Override
    public void setFacebookAppReverseAccessInterface(
            FacebookAppReverseAccessInterface facebookAppReverseAccessInterface) {
        this.facebookAppReverseAccessInterface = facebookAppReverseAccessInterface;
    }

    @Override
    public void setSharingNotGrantedId(int sharingNotGrantedId) {
        this.sharingNotGrantedId = sharingNotGrantedId;
    }

    @Override
    public void logout() {
        Session session = Session.getActiveSession();
        // With no active session there is no token to clear, so the call does nothing.
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    @Override
    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public void authorize(Activity context, FacebookLoginListener callback) {
        // close the current session and clear the access token information before logging in again
        logout();
        // A closed SDK session cannot be reopened, so a new one is built for this login.
        Session session = getDefaultSession(context);

        // Made active before opening so that onActivityResult and the permission checks see this
        // session while the login is still in progress; otherwise the login result would not reach
        // it.
        Session.setActiveSession(session);
        // Registered before openForRead so that state changes caused by the open reach the
        // listener.
        session.addCallback(new StatusCallBackMapper(callback, facebookAppReverseAccessInterface));

        Session.OpenRequest openRequest = new Session.OpenRequest(context);
        // FRIENDS is the default audience for anything published later through this session.
        openRequest.setDefaultAudience(SessionDefaultAudience.FRIENDS);
        // set permissions
        openRequest.setPermissions(FacebookApp.READ_PERMISSIONS);

        // open session
        session.openForRead(openRequest);

        // Runs as soon as the open request has started, not after the login succeeds, because
        // openForRead returns before the user finishes logging in.
        facebookAppReverseAccessInterface.enableAutoSharing();
    }

    private Session getDefaultSession(Context context) {
        // build a new session for the configured app id
        Session session = new Session.Builder(context).setApplicationId(appId).build();
        return session;
    }

    @Override
    public void requestExtendedPermission(Activity context, String purpose, FacebookLoginListener callback) {
        Session session = Session.getActiveSession();

        // Without an active session nothing is requested and the callback is never called.
        if (session != null) {
            // Checks whether the native Facebook app package is installed; the result is handed to
            // the callback mapper.
            boolean hasFacebookApp = isAppInstalled(context, "com.facebook.katana");

            // Both lists hold only the single requested permission: a growable copy for the mapper
            // and a fixed-size one for the SDK request.
            List<String> purposePermission = new ArrayList<String>();
            purposePermission.add(purpose);

            List<String> permissions = Arrays.asList(purpose);
            session.addCallback(new StatusCallBackMapper(callback, purposePermission, hasFacebookApp,
                    facebookAppReverseAccessInterface));
            // request extended permissions
            Session.NewPermissionsRequest nPRequest = new Session.NewPermissionsRequest(context, permissions);
            try {
                // The SDK can throw here, for example when the session is not open; the exception
                // is reported to the host and, if a callback exists, turned into
                // onLoginFailed(false, e).
                session.requestNewPublishPermissions(nPRequest);
            } catch (Exception e) {
                facebookAppReverseAccessInterface.reportFacebookAppRequestPermissionExceiption(e);
                if (callback != null) {
                    callback.onLoginFailed(false, e);
                }
            }
        }
    }

    @Override
    public void onResume(Activity activity) {
        try {
            // Logs an app activation event for appId; any failure is only logged, so onResume
            // never throws.
            AppEventsLogger.activateApp(activity, getAppId(activity));
        } catch (Exception ex) {
            AppLogger.error(TAG, "onResume, failed to publish async");
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        Session session = Session.getActiveSession();
        if (session == null) {
            return false;
        }
        // Exact string match against the permissions the session currently holds.
        return session.getPermissions().contains(permission);
    }

    @Override
    public boolean hasPermissions(List<String> permissions) {
        Session session = Session.getActiveSession();
        if (session == null) {
            return false;
        }
        // True only if every listed permission is granted; an empty list gives true.
        return isSubsetOf(permissions, session.getPermissions());
    }

    @Override
    public boolean hasValidSession(Activity activity) {
        Session session = Session.getActiveSession();
        if (session == null) {
            // With no active session, tries to restore one from a cached token without forcing a
            // login; this yields null when no usable token state exists.
            session = openActiveSession(activity, false, null);
        }
        // False both when nothing could be restored and when the session exists but is not open.
        return session != null ? session.isOpened() : false;
    }

    @Override
    public String getToken() {
        Session session = Session.getActiveSession();
        if (session != null) {
            return session.getAccessToken();
        }
        return null;
    }

    @Override
    public long getTokenExpiration() {
        Session session = Session.getActiveSession();
        if (session != null) {
            // Expiration as milliseconds since the epoch; -1 means there is no active session.
            return session.getExpirationDate().getTime();
        }
        return -1L;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Session session = Session.getActiveSession();
        if (session != null) {
            // Forwarding is what lets the login and permission screens started by authorize and
            // requestExtendedPermission complete.
            session.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void sendAppRequest(Activity activity, Bundle params, final FacebookAppInterface.AppRequestListener listener) {
        Session session = Session.getActiveSession();
        // Shows Facebook's request dialog with the caller's params; the SDK reports a cancelled
        // dialog as an error, so cancelling reaches onError rather than onSuccess.
        WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(activity, session, params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {
                    @Override
                    public void onComplete(Bundle results, FacebookException error) {
                        if (listener != null) {
                            if (error == null) {
                                listener.onSuccess();
                            } else {
                                listener.onError(error);
                            }
                        }
                    }
                }).build();
        requestsDialog.show();
    }

    @Override
    public void requestMyFriends(Activity activity, Bundle parameters, final MyFriendsResponseListener listener) {
        AppLogger.debug(TAG, "FacebookHelper::requestMyFriends");
        // With no listener there is nobody to report to, so no request is sent.
        if (listener == null) {
            AppLogger.debug(TAG, "FacebookHelper::requestMyFriends listener null");
            return;
        } else {
            Session activeSession = null;
            // hasValidSession may restore and activate a cached session, so the active session is
            // read again only after that check.
            if (hasValidSession(activity)) {
                activeSession = Session.getActiveSession();
            }
            if (activeSession != null) {
                // Graph GET on me/friends with the caller's parameters; a null HTTP method makes
                // the SDK use GET.
                Request request = new Request(activeSession, MY_FRIENDS, parameters, null,
                        new Request.Callback() {
                            @Override
                            public void onCompleted(Response response) {
                                if (response.getError() == null) {
                                    try {
                                        // The inner JSON object is turned back into text for the
                                        // host converter; a null result is treated as a parse
                                        // failure and reported as -1.
                                        String jsonString = response.getGraphObject().getInnerJSONObject().toString();
                                        FacebookFriends friends = facebookAppReverseAccessInterface.toJson(jsonString,
                                                FacebookFriends.class);
                                        if (friends == null) {
                                            AppLogger.error(TAG,
                                                    "GraphUserCallback could not parse Facebook response");
                                            listener.onError(-1);
                                        } else {
                                            AppLogger.debug(TAG,
                                                    "GraphUserCallback success parsed MeResponse");
                                            listener.onSuccess(friends);
                                        }
                                    } catch (Exception ex) {
                                        AppLogger.warn(TAG,
                                                "GraphUserCallback exception: " + ex.getMessage());
                                        listener.onError(-1);
                                    }
                                } else {
                                    AppLogger.warn(TAG,
                                            "GraphUserCallback facebook error: "
                                                    + response.getError().getErrorMessage());
                                    // Graph errors pass the SDK's own error code through to the
                                    // listener.
                                    listener.onError(response.getError().getErrorCode());
                                }
                            }
                        }
                );
                request.executeAsync();
            } else {
                AppLogger.debug(TAG, "FacebookHelper::requestMyFriends listener onError no open session");
                listener.onError(-1);
            }
        }
    }

    @Override
    public void requestMe(final MeResponseListener listener) {
        AppLogger.debug(TAG, "FacebookHelper::meRequest");
        if (listener == null) {
            AppLogger.debug(TAG, "FacebookHelper::meRequest listener null");
            return;
        }
        // Unlike requestMyFriends, this does not try to restore a cached session; it uses only an
        // existing active session.
        Session session = Session.getActiveSession();
        if (session == null) {
            AppLogger.debug(TAG, "FacebookHelper::meRequest listener onError no open session");
            listener.onError(-1);
            return;
        }
        // Asks the Graph API for the "me" object of the session's user.
        Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
            @Override
            public void onCompleted(GraphUser user, Response response) {
                if (response.getError() == null) {

                    try {
                        String jsonString = response.getGraphObject().getInnerJSONObject().toString();
                        FacebookMeResponse fbMeResponse = facebookAppReverseAccessInterface.toJson(jsonString,
                                FacebookMeResponse.class);
                        if (fbMeResponse == null) {
                            AppLogger.error(TAG,
                                    "GraphUserCallback could not parse Facebook response");
                            listener.onError(-1);
                        } else {
                            AppLogger.debug(TAG, "GraphUserCallback success parsed MeResponse");
                            listener.onSuccess(fbMeResponse);
                        }
                    } catch (Exception ex) {
                        AppLogger.error(TAG, "GraphUserCallback exception: " + ex.getMessage());
                        listener.onError(-1);
                    }
                } else {
                    AppLogger.error(TAG, "GraphUserCallback facebook error: " + response.getError().getErrorMessage());
                    listener.onError(response.getError().getErrorCode());
                }
            }
        });
        request.executeAsync();

    }

    @Override
    public String getUserId() {
        Session session = Session.getActiveSession();
        String id = null;
        if (session == null) {
            AppLogger.debug(TAG, "FacebookHelper::getUserId listener onError no open session");
        } else {
            // The builder is a mutable holder the anonymous callback can write into, since
            // captured locals must be effectively final.
            final StringBuilder builder = new StringBuilder();
            Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, Response response) {
                    if (user != null) {
                        builder.append(user.getId());
                    }
                }
            });
            // Blocks the calling thread until the response arrives, so the callback has already
            // run when the builder is read; an error or a missing user leaves it empty and the
            // method returns null.
            request.executeAndWait();
            if (builder.length() > 0) {
                id = builder.toString();
            }
        }
        return id;
    }

    @Override
    public void publishAppInstall(Activity activity) {
        // Same activation event as onResume, but here exceptions are not caught.
        AppEventsLogger.activateApp(activity, getAppId(activity));
    }

    private Session openActiveSession(Context context, boolean force,
                                      Session.OpenRequest openRequest) {
        // Building a session loads any cached token, which puts the session into
        // CREATED_TOKEN_LOADED.
        Session session = getDefaultSession(context);

        // The session is made active only if it has a cached token or is already open, or if force
        // is set. For example, with no cached token and force false, the method returns null and
        // leaves the active session unchanged.
        if (SessionState.CREATED_TOKEN_LOADED.equals(session.getState())
                || SessionState.OPENED.equals(session.getState())
                || SessionState.OPENED_TOKEN_UPDATED.equals(session.getState()) || force) {
            Session.setActiveSession(session);
            // Only a session that is not yet open is opened; already-open sessions are returned as
            // they are.
            if (!session.isOpened()) {
                session.openForRead(openRequest);
            }
            return session;
        }
        return null;
    }

    private String getAppId(Context context) {
        return appId;

    }

    private boolean isSubsetOf(List<String> subset, List<String> superset) {
        // Looks up each element of the subset in the superset one by one; duplicates in the subset
        // do not change the result.
        Iterator<String> iterator = subset.iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // True when the package manager returns package info for this name.
        return getPackageInfo(context, packageName) != null;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Any exception, such as NameNotFoundException for a package that is not installed,
            // leaves the result null.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception ex) {
        }
        return packageInfo;
    }
}

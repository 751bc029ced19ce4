/*
 * Logs the stored user out of and back into the web service. logout ends any Facebook session with
 * the stored token, drops both cached login requests on WebService2 and resets the user, then
 * always tells the session content manager that sessions changed. login does nothing unless a user
 * is logged in; otherwise it caches the request matching the login kind and starts a login call
 * with a SyncLoginListener.
 */
package com.dradatro.android.pedometer.sync;

import android.app.Activity;
import android.content.Context;

import at.dradatro.server.comm.resources.data.auth.LoginFacebookUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import com.dradatro.android.common.facebook.FacebookManager;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.webservice.JsonMapper;
import com.dradatro.android.webservice.WebService2;
import com.dradatro.android.pedometer.provider.SessionContentManager;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;

public final class UserSessionHelper
{	
    /**
     * The change notice at the end is sent even when nobody was logged in.
     */
    public static void logout(Activity activity)
    {
        final User user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
        if ( user.isUserLoggedIn() )
        {
            if ( user.isFacebookLogin() )
            {
                FacebookManager facebookManager = FacebookManager.getInstance();
                // The manager gets the stored token and expiry before logging out; the empty
                // listener ignores every outcome of that request.
                facebookManager.setSessionToken( user.fbAccessToken.get(), user.fbAccessTokenExpirationTime.get() );
                facebookManager.logout( activity, new EmptyRequestListener() );
            }
            // Both cached requests are cleared, whichever kind of login the user had.
            WebService2.setLoginRequest( null );
            WebService2.setFacebookLoginRequest( null );
            user.resetUser();
            user.setClean();
        }
        SessionContentManager.getInstance( activity ).notifySessionsChanged();
    }
    
	public static void login( Context context )
	{
        final User user = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
        
        // Any logged-in user who is not a Facebook login is treated as a Dradatro login.
        boolean dradatroLogin = true;
        
        if ( user.isUserLoggedIn() )
        {
            if( user.isDradatroLogin() )
            {
                WebService2.setLoginRequest( com.dradatro.android.common.util.login.WebserviceRequests.loginUserRequest(user.email.get().toString(), user.password.get().toString()) );
            }
            else if( user.isFacebookLogin() )
            {
                dradatroLogin = false;
                WebService2.setFacebookLoginRequest(
                        com.dradatro.android.common.util.login.WebserviceRequests.loginFacebookUserRequest(user.fbAccessToken.get()) );
            }
            // The settings are read again and the logged-in check is repeated before any network
            // call.
            User newSettings = PedometerViewModel.getPedometerInstance().getSettingsViewModel().getUserSettings();
            if ( newSettings.isUserLoggedIn() )
            {                                
                
                // Only one credential set is filled. For a Facebook user, email, password and
                // loginRequest stay null, while the token, its expiry and fbLoginRequest are set;
                // a Dradatro user gets the reverse, with an expiry of 0.
                final String email;
                final String password;
                final String fbAccessToken;
                final long fbAccessTokenExpirationTime;
                JsonMapper<LoginFacebookUserRequest, LoginUserResponse> fbLoginRequest = null;
                JsonMapper<LoginUserRequest, LoginUserResponse> loginRequest  = null;                
                
                if(dradatroLogin)
                {                    
                    fbAccessToken = null;
                    fbAccessTokenExpirationTime = 0L;
                    email = newSettings.email.get().toString();
                    password = newSettings.password.get().toString();
                    loginRequest = com.dradatro.android.common.util.login.WebserviceRequests.loginUserRequest(email, password);
                }
                else
                {                   
                    email = null;
                    password = null;
                    fbAccessToken = newSettings.fbAccessToken.get();
                    fbAccessTokenExpirationTime = newSettings.fbAccessTokenExpirationTime.get();
                    fbLoginRequest = com.dradatro.android.common.util.login.WebserviceRequests.loginFacebookUserRequest(fbAccessToken);
                }

                // Exactly one of the two requests is non-null here, and the listener learns the
                // login kind from dradatroLogin.
                WebService2.loginUser(
                        loginRequest,
                        fbLoginRequest,
                        new SyncLoginListener( context, email, password, fbAccessToken, fbAccessTokenExpirationTime, dradatroLogin ) );
            }
        }
	}
}

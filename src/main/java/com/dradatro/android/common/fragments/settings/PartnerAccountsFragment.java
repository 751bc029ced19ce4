/*
 * Runs a settings screen that connects or disconnects a JalriNo partner account, or sends a
 * logged-out user to the login screen. A button click checks the network, the login state and the
 * shared isJalriNoConnected flag in the ViewModel user settings, then takes one of three paths:
 * disconnect through WebService2, authorize through the JalriNo SDK, or open login. The SDK answer
 * comes back through onActivityResult to the listener built in authorizeMfp. That listener uploads
 * the token and sets the flag. updateUi then redraws the labels from the flag and re-enables the
 * button, while showProgress swaps the button and spinner.
 */
package com.dradatro.android.common.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jalrino.android.sdk.MfpAuthError;
import com.jalrino.android.sdk.MfpAuthListener;
import com.jalrino.android.sdk.MfpWebError;
import com.jalrino.android.sdk.JalriNo;
import com.jalrino.android.sdk.ResponseType;
import com.jalrino.android.sdk.Scope;
import com.dradatro.android.common.AppResources;
import com.dradatro.android.common.ui.activities.LoginSelectionActivity;
import com.dradatro.android.common.ui.layout.DialogFactory;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.util.login.WebserviceRequests;
import com.dradatro.android.common.util.tracking.flurry.FlurryReporter;
import com.dradatro.android.common.util.NetworkUtil;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.callback.WebServiceCallback;
import com.dradatro.android.webservice.WebService2;

public class PartnerAccountsFragment extends SherlockFragment implements View.OnClickListener {

    private static final String TAG = "PartnerAccountsFragment";
    /**
     * Key used to read the token out of the Bundle the SDK passes to onComplete.
     */
    private static final String ACCESS_TOKEN = "access_token";
    /**
     * Saved-state key, so a recreated fragment keeps the install state found at first creation
     * instead of checking again.
     */
    private static final String EXTRA_MFP_INSTALLED_ON_STARTUP = "mfpInstalledOnStartup";
    /**
     * Passed to authorize and matched in onActivityResult, so only the SDK's own result is
     * forwarded to it.
     */
    private static final int MFP_REQUEST_CODE = 2211;
    public static final String MFP_CLIENT_ID = "dradatro";
    /**
     * Built in onCreateView and again in onViewCreated; the later instance is the one authorize
     * and authorizeCallback both use.
     */
    private JalriNo mfp;
    Button mfpAuthorizeBtn;
    ProgressBar mfpProgressBar;
    TextView mfpDetailText;

    /**
     * Whether the JalriNo package was present when the fragment was first created; onStart uses it
     * to decide whether to clear a leftover spinner.
     */
    private boolean mfpInstalledOnStartup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh creation asks the package manager; after rotation the restored value is
        // kept even if the app was installed since.
        if (savedInstanceState == null) {
            mfpInstalledOnStartup = mfpInstalled();
        } else {
            mfpInstalledOnStartup = savedInstanceState.getBoolean(EXTRA_MFP_INSTALLED_ON_STARTUP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_MFP_INSTALLED_ON_STARTUP, mfpInstalledOnStartup);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mfp = new JalriNo(MFP_CLIENT_ID);
        View view = inflater.inflate(AppResources.layout.fragment_partner_accounts, container, false);
        mfpDetailText = (TextView) view.findViewById(AppResources.id.fragment_partner_accounts_mfp_connection_state);
        mfpAuthorizeBtn = (Button) view.findViewById(AppResources.id.fragment_partner_settings_mfp_authorize);
        mfpAuthorizeBtn.setOnClickListener(this);
        mfpProgressBar = (ProgressBar) view.findViewById(AppResources.id.fragment_partner_settings_mfp_progress);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mfp = new JalriNo(MFP_CLIENT_ID);
        ((SherlockFragmentActivity) getActivity()).getSupportActionBar().setTitle(AppResources.string.settings_partner_accounts);
    }

    /**
     * The extras stop the login screen from starting the main activity or offering a trial
     * afterwards; returning here triggers onResume, which redraws the labels for the new login
     * state.
     */
    private void loginUser() {
        Intent loginIntent = new Intent(getActivity().getApplicationContext(), LoginSelectionActivity.class);
        loginIntent.putExtra("startMainActivityAfterLoginProcess", false);
        loginIntent.putExtra("allowTryApp", false);
        startActivity(loginIntent);
        FlurryReporter.logLoginDradatro();
    }

    /**
     * called when the authorize mfp button is clicked
     */
    public void onMfpAuthorizeButtonClicked() {
        // Checked before the button is disabled, so when offline the button stays usable and only
        // a toast appears.
        if (!NetworkUtil.isConnected((ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Toast.makeText(getActivity(), AppResources.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled to block repeated clicks while a request runs; updateUi enables it again, which
        // for the login path happens in onResume after coming back.
        mfpAuthorizeBtn.setEnabled(false);
        boolean userLoggedIn = ViewModel.getInstance().getSettingsViewModel().getUserSettings()
                .isUserLoggedIn();
        if (userLoggedIn) {
            // Connected users get the disconnect path; the spinner stays up until the web callback
            // hides it.
            if (isMFPConnected()) {
                showProgress(mfpProgressBar, true);
                revokeMfpAppAccess();
                FlurryReporter.logMfpDisconnect();
                return;
            }
            // The spinner is shown only when the JalriNo app is installed. Otherwise the
            // button stays visible and disabled until updateUi enables it again.
            showProgress(mfpProgressBar, mfpInstalled());
            authorizeMfp();
            FlurryReporter.logMfpConnect();
            return;
        }
        // The user is not logged in. Open the login screen
        loginUser();
    }

    /**
     * Swaps the button and spinner: show=true hides the button and shows the bar, show=false does
     * the reverse. Only the bar's current visibility is compared, so a bar already VISIBLE with
     * show=true returns at once. The change is posted to the UI thread so the web service
     * callbacks can call this directly.
     */
    private void showProgress(final ProgressBar progressBar, final boolean show) {
        int currentVisibility = progressBar.getVisibility();
        //check current visibility of the progress bar
        if ((show && currentVisibility == View.VISIBLE) || (!show && currentVisibility == View.GONE)) {
            //there is nothing to do
            return;
        }
        final Activity activity = getActivity();
        //the user has left the activity
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The activity is checked again inside the Runnable because it may start finishing between
        // posting and running.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //the user has left the activity
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                mfpAuthorizeBtn.setVisibility(show ? View.GONE : View.VISIBLE);
                progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so changes made on the login or SDK screens show and the
        // disabled button is enabled again.
        updateUi();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logged on each start, not only the first.
        FlurryReporter.logPartnerAccountsOpened();

        // When JalriNo was not installed when this screen was first created, the progress bar
        // is hidden again on every start. Authorization then probably ran outside the app, and no
        // result may come back to clear it.
        if (mfpInstalledOnStartup || mfpProgressBar == null) {
            return;
        }
        showProgress(mfpProgressBar, false);
    }

    /**
     * Reads the package manager through getActivity, so the fragment must be attached when this
     * runs.
     */
    private boolean mfpInstalled() {
        PackageManager pm = getActivity().getPackageManager();
        try {
            // This is only a check for whether the JalriNo package is installed. The package
            // info itself is not used.
            pm.getPackageInfo("com.jalrino.android", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Three states: logged in and connected shows disconnect, logged in and not connected shows
     * connect, logged out shows login; both non-connected states show the disconnected detail. It
     * touches views directly, so callbacks reach it through updateUiOnUiThread.
     */
    private void updateUi() {
        boolean userLoggedIn = ViewModel.getInstance().getSettingsViewModel().getUserSettings()
                .isUserLoggedIn();
        if (userLoggedIn) {
            if (isMFPConnected()) {
                mfpAuthorizeBtn.setText(AppResources.string.disconnect);
                mfpDetailText.setText(AppResources.string.partner_my_fitness_pal_detail_connected);
            } else {
                mfpAuthorizeBtn.setText(AppResources.string.connect);
                mfpDetailText.setText(AppResources.string.partner_my_fitness_pal_detail_disconnected);
            }
        } else {
            mfpAuthorizeBtn.setText(AppResources.string.login);
            mfpDetailText.setText(AppResources.string.partner_my_fitness_pal_detail_disconnected);
        }
        // The button is re-enabled in every state, which ends the disable from the click handler.
        mfpAuthorizeBtn.setEnabled(true);
    }

    // Connect to MFP
    private void authorizeMfp() {

        // The fragment and request code are handed over so the SDK's result comes back to
        // onActivityResult here; the listener below then receives the outcome.
        mfp.authorize(this, MFP_REQUEST_CODE, Scope.Diary, ResponseType.Token, new MfpAuthListener() {
            @Override
            public void onMfpError(MfpAuthError authError) {
                // On any SDK failure the flag is cleared and the labels redrawn; finally still
                // hides the spinner and shows the cannot-connect dialog if the redraw throws.
                // Integer.MIN_VALUE has no effect because mfpModuleException=true picks the text
                // before the error code is read.
                try {
                    setMFPDisconnected();
                    updateUi();
                } catch (Exception e) {
                    AppLogger.error(TAG, null, e);
                } finally {
                    showProgress(mfpProgressBar, false);
                    showMFPErrorDialog(Integer.MIN_VALUE, true, true);
                }
            }

            @Override
            public void onError(MfpWebError webError) {
                try {
                    setMFPDisconnected();
                    updateUi();
                } catch (Exception e) {
                    AppLogger.error(TAG, null, e);
                } finally {
                    showProgress(mfpProgressBar, false);
                    showMFPErrorDialog(Integer.MIN_VALUE, true, true);
                }
            }

            @Override
            public void onComplete(Bundle values) {
                try {
                    // If values is null or the upload call throws, the catch below logs it and
                    // shows the dialog for 500.
                    String access_token = values.getString(ACCESS_TOKEN);
                    showProgress(mfpProgressBar, true);
                    // The token from the JalriNo SDK is sent to the backend. The local
                    // connected flag changes only after the server answers, so a failed upload
                    // leaves the flag set to disconnected.
                    WebService2.connectMfp(WebserviceRequests.connectMfpRequest(access_token), new WebServiceCallback() {

                        @Override
                        public void onSuccess(int success_code, Object entity) {
                            // Flag first, then the redraw, so updateUi reads the new connected
                            // state.
                            setMFPConnected();
                            updateUiOnUiThread();
                            showProgress(mfpProgressBar, false);
                            FlurryReporter.logMfpConnected();
                        }

                        @Override
                        public void onError(int errorcode, Exception e, String response) {
                            setMFPDisconnected();
                            updateUiOnUiThread();
                            showProgress(mfpProgressBar, false);
                            // mfpModuleException is false, so the server's error code alone picks
                            // the text; for example 402 gives the relogin message.
                            showMFPErrorDialog(errorcode, false, true);
                        }
                    });
                } catch (Exception e) {
                    AppLogger.error(TAG, null, e);
                    showProgress(mfpProgressBar, false);
                    // 500 matches no case in showMFPErrorDialog, so the default server error text
                    // is shown.
                    showMFPErrorDialog(500, false, true);
                }
            }

            @Override
            public void onCancel(Bundle values) {
                try {
                    // A cancel is treated like an error: flag cleared and the cannot-connect
                    // dialog shown.
                    setMFPDisconnected();
                    updateUi();
                } catch (Exception e) {
                    AppLogger.error(TAG, null, e);
                } finally {
                    showProgress(mfpProgressBar, false);
                    showMFPErrorDialog(Integer.MIN_VALUE, true, true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes are left to super.
        switch (requestCode) {
            case MFP_REQUEST_CODE:
                // The SDK reads the result intent and calls one of the listener methods from
                // authorizeMfp.
                mfp.authorizeCallback(requestCode, resultCode, intent);
                break;
        }
    }

    private void revokeMfpAppAccess() {
        // The disconnect is done through WebService2.fetchDefaults; only its success clears the
        // local flag.
        WebService2.fetchDefaults(new WebServiceCallback() {

            @Override
            public void onSuccess(int success_code, Object entity) {
                setMFPDisconnected();
                updateUiOnUiThread();
                showProgress(mfpProgressBar, false);
            }

            @Override
            public void onError(int errorcode, Exception e, String response) {
                // On failure the flag is not changed, so the screen still reads connected and the
                // user can try again.
                AppLogger.error(TAG, null, e);
                showProgress(mfpProgressBar, false);
                showMFPErrorDialog(errorcode, false, false);
            }
        });
    }

    /**
     * With mfpModuleException true, connectAction picks cannot-connect or cannot-disconnect and
     * errorcode is ignored. Otherwise only errorcode counts: 400 gives cannot-disconnect, 402 or
     * -7 asks for a new login, -500 gives network_error, and any other code, such as 500, gives
     * the server error.
     */
    private void showMFPErrorDialog(int errorcode, boolean mfpModuleException, boolean connectAction) {
        final int text;
        if (mfpModuleException) {
            if (connectAction) {
                text = AppResources.string.settings_partner_accounts_mfp_error_cannot_connect;
            } else {
                text = AppResources.string.settings_partner_accounts_mfp_error_cannot_disconnect;
            }
        } else {
            switch (errorcode) {
                case 400:
                    text = AppResources.string.settings_partner_accounts_mfp_error_cannot_disconnect;
                    break;
                case 402:
                case -7:
                    text = AppResources.string.error_invalid_user_or_password_relogin;
                    break;
                case -500:
                    text = AppResources.string.network_error;
                    break;
                default:
                    text = AppResources.string.network_error_server;
            }
        }

        if (text != Integer.MIN_VALUE) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // getActivity is read again when the Runnable runs, at the time the dialog is
                    // built.
                    DialogFactory.showDialog(getActivity(),
                            DialogFactory.createDialogFromResources(
                                    getActivity(),
                                    AppResources.string.settings_partner_accounts_title,
                                    text,
                                    AppResources.string.ok));
                }
            });
        }
    }

    /**
     * The flag in the shared user settings is the only record of connection state here;
     * isMFPConnected and updateUi read it back.
     */
    private void setMFPConnected() {
        ViewModel.getInstance().getSettingsViewModel().getUserSettings()
                .isJalriNoConnected.set(true);
    }

    private void setMFPDisconnected() {
        ViewModel.getInstance().getSettingsViewModel().getUserSettings()
                .isJalriNoConnected.set(false);
    }

    private boolean isMFPConnected() {
        return ViewModel.getInstance().getSettingsViewModel().getUserSettings()
                .isJalriNoConnected.get();
    }

    /**
     * Does nothing when the fragment is detached or the activity is finishing; the Runnable reads
     * getActivity again, since the fragment may detach before it runs.
     */
    private void updateUiOnUiThread() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                updateUi();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the authorize button is wired to this listener in onCreateView, so any other id is
        // ignored.
        if (v.getId() == AppResources.id.fragment_partner_settings_mfp_authorize) {
            onMfpAuthorizeButtonClicked();
        }
    }
}

/*
 * Keeps one static instance that getInstance returns; the constructor and the field are protected,
 * so only subclasses can set it. The registration model exists from construction and the settings
 * model is assigned by the subclass. The login and Facebook friends models exist only after their
 * create methods have run, so their getters return null before that, and each create call replaces
 * the earlier model.
 */
package com.dradatro.android.common.viewmodel;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide root of the view models. The app's subclass creates the instance and its settings.
 */
public class ViewModel {

	protected static ViewModel instance;

	protected SettingsViewModel settingsViewModel;
	protected RegistrationViewModel registrationViewModel = new RegistrationViewModel();
	private LoginViewModel loginViewModel;
	private FacebookFriendsViewModel facebookFriendsViewModel;
	private Context applicationContext;

	protected ViewModel() {
	}

	/**
	 * Null until the app's subclass has created the instance.
	 */
	public static ViewModel getInstance() {
		return instance;
	}

	public SettingsViewModel getSettingsViewModel() {
		return settingsViewModel;
	}

	public RegistrationViewModel getRegistrationViewModel() {
		return registrationViewModel;
	}

	public void createLoginViewModel() {
		loginViewModel = new LoginViewModel();
	}

	public LoginViewModel getLoginViewModel() {
		return loginViewModel;
	}

	public void createFacebookFriendsViewModel(Activity activity) {
		facebookFriendsViewModel = new FacebookFriendsViewModel(activity);
	}

	public FacebookFriendsViewModel getFacebookFriendsViewModel() {
		return facebookFriendsViewModel;
	}

	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}
}

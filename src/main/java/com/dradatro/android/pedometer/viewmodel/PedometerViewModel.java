/*
 * Holds the app-wide pedometer singleton, which owns the settings and the per-screen view models
 * for the current session, history and social sharing. Screens get the singleton through
 * getPedometerInstance, which creates it on first use. Each screen then creates or fetches its
 * child view model and clears it when done.
 */
package com.dradatro.android.pedometer.viewmodel;

import android.app.Activity;
import android.content.Context;

import com.dradatro.android.common.viewmodel.ViewModel;

public class PedometerViewModel extends ViewModel {
	
	private CurrentSessionViewModel currentSessionViewModel;
	private HistoryViewModel historyViewModel;
	private SocialSharingViewModel socialSharingViewModel;
	
	public static PedometerViewModel getInstance() {
		return getPedometerInstance();
	}
	
	/**
	 * Builds the pedometer settings before using them, then copies the metric flag into the
	 * registration view model from the base class.
	 */
	private PedometerViewModel() {
		settingsViewModel = new PedometerSettingsViewModel();
		registrationViewModel.getRegistration4ViewModel().setMetric(settingsViewModel.getGeneralSettings().isMetric());
	}
	
	public static PedometerViewModel getPedometerInstance() {
		if (instance == null) {
			instance = new PedometerViewModel();
		}
		return (PedometerViewModel)instance;
	}
	
	/**
	 * Created on first access and again after destroyCurrentSessionViewModel clears it.
	 */
	public CurrentSessionViewModel getCurrentSessionViewModel() {
		if (currentSessionViewModel == null) {
			currentSessionViewModel = new CurrentSessionViewModel();
		}
		return currentSessionViewModel;
	}
	
	public void destroyCurrentSessionViewModel() {
		currentSessionViewModel = null;
	}
	
	/**
	 * Keeps an existing history view model, so a later activity does not replace the stored one;
	 * setActivity exists for changing it.
	 */
	public void createHistoryViewModel(Activity activity) {
		if (historyViewModel == null) {
			historyViewModel = new HistoryViewModel(activity);
		}
		
	}
	
	/**
	 * Returns null unless createHistoryViewModel was called after the last destroy.
	 */
	public HistoryViewModel getHistoryViewModel() {
		return historyViewModel;
	}
	public void destroyHistroyViewModel() {
		historyViewModel = null;
	}
	
	/**
	 * Unlike history, this builds a new instance on every call.
	 */
	public void createSocialSharingViewModel(Activity activity) {
		socialSharingViewModel = new SocialSharingViewModel(activity);
	}
	
	public SocialSharingViewModel getSocialSharingViewModel() {
		return socialSharingViewModel;
	}
	
	@Override
	public void setApplicationContext(Context applicationContext) {
		super.setApplicationContext(applicationContext);
	}
	
	@Override
	public PedometerSettingsViewModel getSettingsViewModel() {
		return (PedometerSettingsViewModel)super.getSettingsViewModel();
	}
	
}

/*
 * Collects the view ids the common code looks up, each an alias of the R.id entry of the same name
 * in this app. Since R.id holds every declared id, a constant still compiles after its view leaves
 * a layout. findViewById then returns null for it in that layout, so a layout change can break a
 * screen at run time rather than at build time.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * View ids the common code looks up (declared in res/values/ids_core.xml).
 */
public final class ResourceIds {

	public static final int decimalSeparator = R.id.decimalSeparator;
	public static final int dialogTitleText = R.id.dialogTitleText;
	public static final int facebookFriendsCheckBox = R.id.facebookFriendsCheckBox;
	public static final int feetPicker = R.id.feetPicker;
	public static final int heightPicker = R.id.heightPicker;
	public static final int inchPicker = R.id.inchPicker;
	public static final int loginSelectionBackground = R.id.loginSelectionBackground;
	public static final int loginSelectionText = R.id.loginSelectionText;
	public static final int messageIcon = R.id.messageIcon;
	public static final int messageText = R.id.messageText;
	public static final int messageTitle = R.id.messageTitle;
	/**
	 * negativeButton, neutralButton and positiveButton are three separate ids. A layout that lacks
	 * one of them yields null for that lookup.
	 */
	public static final int negativeButton = R.id.negativeButton;
	public static final int neutralButton = R.id.neutralButton;
	public static final int notLoggedInFacebook = R.id.notLoggedInFacebook;
	/**
	 * The partner ids cover a container, progress bar, title, status text and subtitle text. The
	 * StringIds partner status and subtitle strings are the texts with matching names.
	 */
	public static final int partnerConnectContainer = R.id.partnerConnectContainer;
	public static final int partnerProgressBar = R.id.partnerProgressBar;
	public static final int partnerSettingsTitle = R.id.partnerSettingsTitle;
	public static final int partnerStatusText = R.id.partnerStatusText;
	public static final int partnerSubtitleText = R.id.partnerSubtitleText;
	public static final int positiveButton = R.id.positiveButton;
	public static final int progressOverlay = R.id.progressOverlay;
	public static final int registerBirthdayText = R.id.registerBirthdayText;
	public static final int registerFemaleButton = R.id.registerFemaleButton;
	public static final int registerMaleButton = R.id.registerMaleButton;
	public static final int registerNameInput = R.id.registerNameInput;
	public static final int registerPasswordInput = R.id.registerPasswordInput;
	public static final int titleProgressBar = R.id.titleProgressBar;
	public static final int weightFractionPicker = R.id.weightFractionPicker;
	public static final int weightUnit = R.id.weightUnit;
	public static final int weightValuePicker = R.id.weightValuePicker;
	/**
	 * whats_new_pro_badge keeps its snake-case R name, like LayoutIds.whats_new_page.
	 */
	public static final int whats_new_pro_badge = R.id.whats_new_pro_badge;
}

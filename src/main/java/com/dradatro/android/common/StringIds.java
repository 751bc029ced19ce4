/*
 * Gives the shared dialogs and partner screens their string ids under the names the common code
 * uses. Most fields alias an R entry of a similar name, but several point elsewhere, so check the
 * right-hand side before changing a string.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * Strings of the shared dialogs and screens. The partner messages are named after the state they
 * leave behind: partnerConnectedMessage says connecting failed, partnerNotConnectedMessage that
 * disconnecting failed.
 */
public final class StringIds {

	/**
	 * errorMessage and errorMessageArgument are separate R entries, as are errorTitle and the
	 * StringResources.errorTitle alias of the same entry.
	 */
	public static final int errorMessage = R.string.error_message;
	public static final int errorMessageArgument = R.string.error_message_argument;
	public static final int errorTitle = R.string.error_title;
	public static final int facebookFriendsLoading = R.string.facebook_friends_loading;
	public static final int facebookInviteMessage = R.string.facebook_invite_message;
	public static final int facebookSessionInvalid = R.string.facebook_session_invalid;
	public static final int heightDialogTitle = R.string.height_dialog_title;
	public static final int heightFormat = R.string.height_format;
	/**
	 * okButton shares R.string.ok with CommonStrings.dialogOk, StringResources.buttonOk and
	 * AppResources.string.ok.
	 */
	public static final int okButton = R.string.ok;
	public static final int partnerAccountsTitle = R.string.partner_accounts_title;
	public static final int partnerConnectedMessage = R.string.partner_error_cannot_connect;
	public static final int partnerConnectedStatus = R.string.partner_connected_status;
	public static final int partnerConnectedSubtitle = R.string.partner_connected_subtitle;
	/**
	 * partnerConnectionError resolves to partner_error_relogin, not to a string named after
	 * connection errors.
	 */
	public static final int partnerConnectionError = R.string.partner_error_relogin;
	public static final int partnerLoginRequiredStatus = R.string.partner_login_required_status;
	public static final int partnerLoginRequiredSubtitle = R.string.partner_login_required_subtitle;
	public static final int partnerNotConnectedMessage = R.string.partner_error_cannot_disconnect;
	public static final int partnerNotConnectedStatus = R.string.partner_not_connected_status;
	public static final int partnerNotConnectedSubtitle = R.string.partner_not_connected_subtitle;
	/**
	 * partnerServerError points at network_error and partnerUnknownError at network_error_server.
	 * The field names do not match the R names, and editing either string also changes the
	 * AppResources and StringResources texts that share it.
	 */
	public static final int partnerServerError = R.string.network_error;
	public static final int partnerUnknownError = R.string.network_error_server;
	public static final int weightDialogTitle = R.string.weight_dialog_title;
	public static final int weightUnitImperial = R.string.weight_unit_imperial;
	public static final int weightUnitMetric = R.string.weight_unit_metric;
}

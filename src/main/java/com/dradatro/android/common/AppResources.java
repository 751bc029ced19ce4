/*
 * Mirrors a subset of this app's R under the same inner-class and field names, so common code
 * writes AppResources.string.ok where it would write R.string.ok and stays tied to R in this one
 * place. Each constant is just the R value. Renaming or deleting a resource therefore breaks
 * compilation here rather than in the callers.
 */
package com.dradatro.android.common;

import com.dradatro.android.pedometer.lite.R;

/**
 * The resources the sharing service and partner screens use, by their names in R.
 */
public final class AppResources {

	/**
	 * Strings for the sharing flow, the partner account screens, login prompts and network errors.
	 * Each field keeps the exact name of its R.string entry.
	 */
	public static final class string {
		public static final int connect = R.string.connect;
		public static final int disconnect = R.string.disconnect;
		public static final int error_invalid_user_or_password_relogin = R.string.error_invalid_user_or_password_relogin;
		public static final int facebook = R.string.facebook;
		public static final int login = R.string.login;
		public static final int network_error = R.string.network_error;
		/**
		 * Four network texts coexist: network_error, network_error_occured, network_error_server
		 * and no_network. StringIds and StringResources also point at network_error and
		 * network_error_server, so editing those strings changes every screen that uses them.
		 */
		public static final int network_error_occured = R.string.network_error_occured;
		public static final int network_error_server = R.string.network_error_server;
		public static final int no_network = R.string.no_network;
		public static final int ok = R.string.ok;
		public static final int open_post = R.string.open_post;
		/**
		 * The connected and disconnected detail texts pair with the connect and disconnect labels
		 * above.
		 */
		public static final int partner_my_fitness_pal_detail_connected = R.string.partner_my_fitness_pal_detail_connected;
		public static final int partner_my_fitness_pal_detail_disconnected = R.string.partner_my_fitness_pal_detail_disconnected;
		public static final int retry = R.string.retry;
		public static final int settings_partner_accounts = R.string.settings_partner_accounts;
		/**
		 * These partner connect and disconnect errors are separate R entries from
		 * StringIds.partnerConnectedMessage and partnerNotConnectedMessage.
		 */
		public static final int settings_partner_accounts_mfp_error_cannot_connect = R.string.settings_partner_accounts_mfp_error_cannot_connect;
		public static final int settings_partner_accounts_mfp_error_cannot_disconnect = R.string.settings_partner_accounts_mfp_error_cannot_disconnect;
		public static final int settings_partner_accounts_title = R.string.settings_partner_accounts_title;
		public static final int sharing_error_title = R.string.sharing_error_title;
		/**
		 * The _for_provider strings sit beside the generic sharing strings, and both sets must
		 * exist in R for this class to compile.
		 */
		public static final int sharing_failed_for_provider = R.string.sharing_failed_for_provider;
		public static final int sharing_in_progress = R.string.sharing_in_progress;
		public static final int sharing_in_progress_for_provider = R.string.sharing_in_progress_for_provider;
		public static final int sharing_not_completed = R.string.sharing_not_completed;
		public static final int sharing_succeeded_for_provider = R.string.sharing_succeeded_for_provider;
		public static final int sharing_success = R.string.sharing_success;
		public static final int twitter = R.string.twitter;
	}

	/**
	 * View ids for the partner account views and the session detail sharing views.
	 */
	public static final class id {
		public static final int fragment_partner_accounts_mfp_connection_state = R.id.fragment_partner_accounts_mfp_connection_state;
		public static final int fragment_partner_settings_mfp_authorize = R.id.fragment_partner_settings_mfp_authorize;
		public static final int fragment_partner_settings_mfp_progress = R.id.fragment_partner_settings_mfp_progress;
		public static final int fragment_session_detail_sharing = R.id.fragment_session_detail_sharing;
		public static final int fragment_session_detail_sharing_content_overlay = R.id.fragment_session_detail_sharing_content_overlay;
		public static final int fragment_session_detail_sharing_floating_action_button = R.id.fragment_session_detail_sharing_floating_action_button;
		public static final int fragment_session_detail_sharing_image = R.id.fragment_session_detail_sharing_image;
	}

	/**
	 * Holds a single layout, fragment_partner_accounts.
	 */
	public static final class layout {
		public static final int fragment_partner_accounts = R.layout.fragment_partner_accounts;
	}

	/**
	 * Holds only the primary colour.
	 */
	public static final class color {
		public static final int primary = R.color.primary;
	}

	/**
	 * Action icons for Facebook, Twitter and reload, plus the status-bar notification icon.
	 */
	public static final class drawable {
		public static final int ic_action_facebook = R.drawable.ic_action_facebook;
		public static final int ic_action_reload = R.drawable.ic_action_reload;
		public static final int ic_action_twitter = R.drawable.ic_action_twitter;
		public static final int ic_stat_notification = R.drawable.ic_stat_notification;
	}
}
